/*
 * Holds one address list entry with location names and codes, contact fields, coordinates and
 * record metadata, each reached through a getter and setter that simply store or return the value.
 * It is Parcelable: writeToParcel writes the public support flag first and then every private
 * field in a fixed order. The Parcel constructor reads them back in that same order, so the two
 * must always change together.
 */
package com.obvario.ecstore.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field except support is private and has a getter/setter pair; support is public and has
 * neither.
 */
public class AddressListItem implements Parcelable {

    /**
     * No setter checks, trims or defaults its value, so each String stays null and each number
     * stays 0 until it is set or read from a parcel.
     */
    private String addressLabel;
    private String channelCode;
    private String cityCode;
    private String cityName;
    private String clientVersionno;
    private String companyId;
    private String countryCode;
    private String countryName;
    private String createTime;
    private String createUserid;
    private String createUserip;
    private String createUsermac;
    private String createUsername;
    private String detailAddress;
    private String exactAddress;
    private String id;
    private String identityCardNumber;
    /**
     * The flags differ in type: isAvailable and isDeleted are Strings compared with equals, while
     * isDefault is an int compared with ==.
     */
    private String isAvailable;
    private int isDefault;
    private String isDeleted;
    /**
     * Unset coordinates read as 0.0, which the class does not tell apart from a real position at
     * 0.0.
     */
    private double latitude;
    private double longitude;
    private String mobile;
    private String otherContact;
    private String provinceCode;
    private String provinceName;
    private String regionCode;
    private String regionName;
    /**
     * Stored as a String here, whereas AddressInfo keeps sex as an int, so moving a value between
     * the two needs a conversion.
     */
    private String sex;
    private String updateTime;
    private String updateUserid;
    private String updateUserip;
    private String updateUsermac;
    private String updateUsername;
    private String useTime;
    /**
     * A long, so it is written with writeLong and must be read with readLong to keep the parcel
     * aligned.
     */
    private long userId;
    private String userName;
    private String versionNo;

    public void setAddressLabel(String addressLabel) {
        this.addressLabel = addressLabel;
    }

    public String getAddressLabel() {
        return addressLabel;
    }

    /**
     * Defaults to false; it is carried through the parcel as its first entry even though it has no
     * accessor.
     */
    public boolean support;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setClientVersionno(String clientVersionno) {
        this.clientVersionno = clientVersionno;
    }

    public String getClientVersionno() {
        return clientVersionno;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateUserid(String createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserip(String createUserip) {
        this.createUserip = createUserip;
    }

    public String getCreateUserip() {
        return createUserip;
    }

    public void setCreateUsermac(String createUsermac) {
        this.createUsermac = createUsermac;
    }

    public String getCreateUsermac() {
        return createUsermac;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setExactAddress(String exactAddress) {
        this.exactAddress = exactAddress;
    }

    public String getExactAddress() {
        return exactAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIdentityCardNumber(String identityCardNumber) {
        this.identityCardNumber = identityCardNumber;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    /**
     * Accepts any int; nothing here limits the value to 0 or 1.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setOtherContact(String otherContact) {
        this.otherContact = otherContact;
    }

    public String getOtherContact() {
        return otherContact;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionName() {
        return regionName;
    }

    /**
     * Any String is accepted as is, including null.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateUserid(String updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateUserip(String updateUserip) {
        this.updateUserip = updateUserip;
    }

    public String getUpdateUserip() {
        return updateUserip;
    }

    public void setUpdateUsermac(String updateUsermac) {
        this.updateUsermac = updateUsermac;
    }

    public String getUpdateUsermac() {
        return updateUsermac;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUseTime() {
        return useTime;
    }

    /**
     * Takes the full long range; a value never set stays 0.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionNo() {
        return versionNo;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; every call writes the same sequence of 38 entries, the
     * boolean byte followed by the private fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes in as one byte, 1 for true and 0 for false.
        dest.writeByte(this.support ? (byte) 1 : (byte) 0);
        dest.writeString(this.addressLabel);
        dest.writeString(this.channelCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.clientVersionno);
        dest.writeString(this.companyId);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserid);
        dest.writeString(this.createUserip);
        dest.writeString(this.createUsermac);
        dest.writeString(this.createUsername);
        dest.writeString(this.detailAddress);
        dest.writeString(this.exactAddress);
        dest.writeString(this.id);
        dest.writeString(this.identityCardNumber);
        dest.writeString(this.isAvailable);
        // isDefault sits between two strings, so the reader must call readInt at exactly this
        // position.
        dest.writeInt(this.isDefault);
        dest.writeString(this.isDeleted);
        // latitude and then longitude, each as a double, in the order the constructor reads them.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.mobile);
        dest.writeString(this.otherContact);
        dest.writeString(this.provinceCode);
        dest.writeString(this.provinceName);
        dest.writeString(this.regionCode);
        dest.writeString(this.regionName);
        dest.writeString(this.sex);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUserid);
        dest.writeString(this.updateUserip);
        dest.writeString(this.updateUsermac);
        dest.writeString(this.updateUsername);
        dest.writeString(this.useTime);
        // userId comes just before userName, matching readLong then readString in the constructor.
        dest.writeLong(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.versionNo);
    }

    /**
     * Leaves every field at its default: null Strings, 0 for the numbers and false for support,
     * ready to be filled through the setters.
     */
    public AddressListItem() {
    }

    /**
     * Mirrors writeToParcel step by step: for example, if isAvailable were skipped here, readInt
     * would take the bytes of the isAvailable string as isDefault and every field after it would
     * be wrong.
     */
    protected AddressListItem(Parcel in) {
        // Any nonzero byte counts as true, so only 0 restores false.
        this.support = in.readByte() != 0;
        this.addressLabel = in.readString();
        this.channelCode = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.clientVersionno = in.readString();
        this.companyId = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
        this.createTime = in.readString();
        this.createUserid = in.readString();
        this.createUserip = in.readString();
        this.createUsermac = in.readString();
        this.createUsername = in.readString();
        this.detailAddress = in.readString();
        this.exactAddress = in.readString();
        this.id = in.readString();
        this.identityCardNumber = in.readString();
        this.isAvailable = in.readString();
        // Reads the int written for isDefault; its place in the sequence must match the write
        // side.
        this.isDefault = in.readInt();
        this.isDeleted = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.mobile = in.readString();
        this.otherContact = in.readString();
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
        this.regionCode = in.readString();
        this.regionName = in.readString();
        this.sex = in.readString();
        this.updateTime = in.readString();
        this.updateUserid = in.readString();
        this.updateUserip = in.readString();
        this.updateUsermac = in.readString();
        this.updateUsername = in.readString();
        this.useTime = in.readString();
        // Read with readLong to match the writeLong used for userId.
        this.userId = in.readLong();
        this.userName = in.readString();
        this.versionNo = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild entries; createFromParcel hands
     * the parcel to the protected constructor.
     */
    public static final Creator<AddressListItem> CREATOR = new Creator<AddressListItem>() {
        @Override
        public AddressListItem createFromParcel(Parcel source) {
            return new AddressListItem(source);
        }

        @Override
        public AddressListItem[] newArray(int size) {
            return new AddressListItem[size];
        }
    };
}

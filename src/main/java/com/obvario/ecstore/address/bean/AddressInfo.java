/*
 * Holds one address record and lets it pass between Android components as a Parcelable. The record
 * has region names and codes, contact details, coordinates and a default flag. writeToParcel and
 * the Parcel constructor write and read the same sixteen fields in the same order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.obvario.ecstore.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {

    /**
     * 地址Id
     */
    public String id;
    public String provinceName;
    public String cityName;
    public String regionName;
    public String provinceCode;
    public String cityCode;
    public String regionCode;
    /**
     * 详细地址
     */
    public String address;
    /**
     * 详细地址
     */
    public String detailAddress;
    public String userName;
    public double latitude;
    public double longitude;
    /**
     * Read by getSexString: 0 gives 女士, and every other value gives 先生.
     */
    public int sex;
    public String mobile;
    /**
     * 是否默认 1=默认地址
     */
    public int isDefault;

    public String getSexString() {
        return sex == 0 ? "女士" : "先生";
    }

    /**
     * True only when isDefault is exactly 1; 0, 2 or -1 all give false.
     */
    public boolean getIsChecked() {
        return isDefault == 1;
    }

    /**
     * Declared after the methods, but still part of the parcel, where it is written and read last.
     */
    public long receiverId;

    public AddressInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.regionName);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.regionCode);
        dest.writeString(this.address);
        dest.writeString(this.detailAddress);
        dest.writeString(this.userName);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.sex);
        dest.writeString(this.mobile);
        dest.writeInt(this.isDefault);
        dest.writeLong(this.receiverId);
    }

    /**
     * Must read in the same order writeToParcel writes; a field added to only one side shifts
     * every later read, so latitude could be filled from the bytes of a string.
     */
    protected AddressInfo(Parcel in) {
        this.id = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.regionName = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.regionCode = in.readString();
        this.address = in.readString();
        this.detailAddress = in.readString();
        this.userName = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.sex = in.readInt();
        this.mobile = in.readString();
        this.isDefault = in.readInt();
        this.receiverId = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild AddressInfo objects; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}

/*
 * Models a self-pickup station search result: a company id, a reported total and a list of station
 * items. Only the nested item type is Parcelable, so a single station can be written to and
 * rebuilt from an Android Parcel, but the wrapper cannot. Each item writes its nineteen fields in
 * writeToParcel and reads them back in the Parcel constructor in exactly the same order. CREATOR
 * connects the platform to that constructor.
 */
package com.obvario.ecstore.order.groupbuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchSelfStationBean {

    private long companyId;
    /**
     * These fields are not linked to each other. totalCount is whatever was set and is not derived
     * from the list size, and the list is null until it is set.
     */
    private int totalCount;
    private List<SelfStationItem> selfStationList;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the held reference itself, so callers can get null or change the same list the bean
     * holds.
     */
    public List<SelfStationItem> getSelfStationList() {
        return selfStationList;
    }

    public void setSelfStationList(List<SelfStationItem> selfStationList) {
        this.selfStationList = selfStationList;
    }

    /**
     * One station entry; implementing Parcelable lets it be flattened into a Parcel and rebuilt
     * from it.
     */
    public static class SelfStationItem implements Parcelable {

        private String contactMobile;
        private String country;
        private String orgName;
        private String distance;
        private String city;
        private String provinceCode;
        private String cityCode;
        private String commanderUserMobile;
        private String contactPerson;
        private String remark;
        private long commanderUserId;
        private String regionCode;
        private String province;
        private String orgCode;
        private String logo;
        private String detailAddress;
        private long id;
        private int attributionType;
        private String region;

        /**
         * A no-arg constructor for building an item with setters; fields start as null, 0 or 0L.
         */
        public SelfStationItem() {
        }

        /**
         * Rebuilds an item by reading values in the same sequence writeToParcel wrote them. A
         * Parcel carries no field names, so changing the order, or adding or removing a line in
         * one method but not the other, shifts every later value. For example, commanderUserId is
         * the eleventh value and must be read with readLong after ten readString calls.
         */
        protected SelfStationItem(Parcel in) {
            contactMobile = in.readString();
            country = in.readString();
            orgName = in.readString();
            distance = in.readString();
            city = in.readString();
            provinceCode = in.readString();
            cityCode = in.readString();
            commanderUserMobile = in.readString();
            contactPerson = in.readString();
            remark = in.readString();
            // The eleventh value, a long; it pairs with dest.writeLong(commanderUserId).
            commanderUserId = in.readLong();
            regionCode = in.readString();
            province = in.readString();
            orgCode = in.readString();
            logo = in.readString();
            detailAddress = in.readString();
            // The seventeenth and eighteenth values are the long id and the int attributionType;
            // region closes the sequence as the nineteenth.
            id = in.readLong();
            attributionType = in.readInt();
            region = in.readString();
        }


        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }


        public void setCountry(String country) {
            this.country = country;
        }


        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }


        public void setDistance(String distance) {
            this.distance = distance;
        }


        public void setCity(String city) {
            this.city = city;
        }


        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }


        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }


        public void setCommanderUserMobile(String commanderUserMobile) {
            this.commanderUserMobile = commanderUserMobile;
        }


        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }


        public void setRemark(String remark) {
            this.remark = remark;
        }


        public void setCommanderUserId(long commanderUserId) {
            this.commanderUserId = commanderUserId;
        }


        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }


        public void setProvince(String province) {
            this.province = province;
        }


        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }


        public void setLogo(String logo) {
            this.logo = logo;
        }


        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }


        public void setId(long id) {
            this.id = id;
        }


        public void setAttributionType(int attributionType) {
            this.attributionType = attributionType;
        }


        public void setRegion(String region) {
            this.region = region;
        }


        public String getContactMobile() {
            return contactMobile;
        }


        public String getCountry() {
            return country;
        }


        public String getOrgName() {
            return orgName;
        }


        public String getDistance() {
            return distance;
        }


        public String getCity() {
            return city;
        }


        public String getProvinceCode() {
            return provinceCode;
        }


        public String getCityCode() {
            return cityCode;
        }


        public String getCommanderUserMobile() {
            return commanderUserMobile;
        }


        public String getContactPerson() {
            return contactPerson;
        }


        public String getRemark() {
            return remark;
        }


        public long getCommanderUserId() {
            return commanderUserId;
        }


        public String getRegionCode() {
            return regionCode;
        }


        public String getProvince() {
            return province;
        }


        public String getOrgCode() {
            return orgCode;
        }


        public String getLogo() {
            return logo;
        }


        public String getDetailAddress() {
            return detailAddress;
        }


        public long getId() {
            return id;
        }


        public int getAttributionType() {
            return attributionType;
        }


        public String getRegion() {
            return region;
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild items.
         * createFromParcel delegates to the Parcel constructor, and newArray returns a typed array
         * of the requested size with null slots.
         */
        public static final Creator<SelfStationItem> CREATOR = new Creator<SelfStationItem>() {
            @Override
            public SelfStationItem createFromParcel(Parcel in) {
                return new SelfStationItem(in);
            }

            @Override
            public SelfStationItem[] newArray(int size) {
                return new SelfStationItem[size];
            }
        };

        /**
         * Returns 0 because the item holds only strings and numbers, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes sixteen strings, two longs and one int in a fixed order that the Parcel
         * constructor mirrors; flags is not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contactMobile);
            dest.writeString(country);
            dest.writeString(orgName);
            dest.writeString(distance);
            dest.writeString(city);
            dest.writeString(provinceCode);
            dest.writeString(cityCode);
            dest.writeString(commanderUserMobile);
            dest.writeString(contactPerson);
            dest.writeString(remark);
            dest.writeLong(commanderUserId);
            dest.writeString(regionCode);
            dest.writeString(province);
            dest.writeString(orgCode);
            dest.writeString(logo);
            dest.writeString(detailAddress);
            dest.writeLong(id);
            dest.writeInt(attributionType);
            dest.writeString(region);
        }
    }
}

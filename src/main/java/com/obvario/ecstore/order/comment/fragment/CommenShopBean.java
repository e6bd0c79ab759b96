/*
 * Holds the store-detail response as Gson maps it. The outer envelope carries a result code, a
 * success flag and loosely typed extras, and wraps one DataBean with the store's identity,
 * address, contact, delivery and pricing fields, plus nested lists of calendar entries and sales
 * channels. Every field is public and filled reflectively by Gson, so field names must match the
 * JSON keys except where an annotation renames them.
 */
package com.obvario.ecstore.order.comment.fragment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommenShopBean {

    public String code;
    public DataBean data;
    /**
     * Typed as Object so any JSON shape parses: Gson yields a String, Double, Boolean, list, map
     * or null here.
     */
    public Object fullStackTrace;
    public Object message;
    /**
     * The JSON key is a Java keyword, so the annotation maps it onto this field instead.
     */
    @SerializedName("new")
    public Object newX;
    public boolean success;
    public Object total;
    public Object trace;
    public Object ut;

    /**
     * Payload of the envelope; CommentFragment reads only storeName and logoUrl from it, in
     * bindShop.
     */
    public static class DataBean {

        public long storeId;
        public String storeName;

        public List<StoreCalendarList> storeCalendarList;

        public static class StoreCalendarList{

            public long orgId;
            public int timeType;
            public String effectiveTime;
            public String showType;
            public int type;
            public String timePeriod;
            public long id;
            public String week;
        }

        public Object auditStatus;
        public int autoDeliveryCalc;
        public String businessLicenseUrl;

        public int businessState;
        public String channelCodesStr;
        public List<ChannelInfoListBean> channelInfoList;
        public String cityCode;
        public String cityName;
        public String contactsMobile;

        public String csTekGroupId;
        public String deliveryPeriod;
        public String detailAddress;
        public String detailAddressLan2;
        public String distributionInfo;
        public int favoriteNum;
        public String isDefault;
        public String isInvoice;
        public String latitude;
        public String logoUrl;
        public String longitude;
        public String merchantCode;
        public long merchantId;
        public String merchantName;
        public String minPrice;
        public String operateType;
        public int pricingMode;
        public String provinceCode;
        public String provinceName;
        public String regionCode;
        public String regionName;
        public String showDeliveryPeriod;

        public String storeCode;
        public String storeCoverageList;

        public String storeNameLan2;
        public String storeOnlineType;
        public String storeSign;
        public String storeStatus;
        public String storeType;
        public String storeTypeName;
        public String typeOfOperation;
        public String weChatQrCodeUrl;

        public String weightNo;

        public static class ChannelInfoListBean{

            public String channelCode;
            public String channelMode;
            public String channelName;
            public String orgId;
        }

    }
}

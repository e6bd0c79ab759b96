/*
 * Public-field model of an envelope and its store record, filled by Gson through reflection with
 * field names as keys. The envelope carries status, message and trace values around a single
 * DataDTO, which holds store, merchant, location and setting values plus a list of channels.
 */
package com.obvario.ecstore.order.service.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopInfoBean {

    public String code;
    public DataDTO data;
    public Object fullStackTrace;
    public Object message;
    /**
     * new is a Java keyword, so the field is named newX and the annotation maps it to the key
     * "new".
     */
    @SerializedName("new")
    public Object newX;
    public boolean success;
    public Object total;
    public Object trace;
    public Object ut;

    public static class DataDTO {

        /**
         * Fields typed Object take whatever Gson finds for that key, such as a String, a Double
         * for any number, a map or a list, so callers must check the type before use.
         */
        public Object auditStatus;
        public int autoDeliveryCalc;
        public Object businessLicenseUrl;
        public int businessState;
        public Object channelCodesStr;
        public Object cityCode;
        public Object cityName;
        public String contactsMobile;
        public Object csTekGroupId;
        public Object deliveryPeriod;
        public String detailAddress;
        public Object detailAddressLan2;
        public Object distributionInfo;
        public int favoriteNum;
        public Object isDefault;
        public Object isInvoice;
        /**
         * Coordinates arrive as Strings and must be parsed before any numeric use.
         */
        public String latitude;
        public String logoUrl;
        public String longitude;
        public String merchantCode;
        /**
         * Ids are long; a key missing from the input leaves primitives at 0 and references at
         * null.
         */
        public long merchantId;
        public String merchantName;
        public Object minPrice;
        public Object operateType;
        public int pricingMode;
        public Object provinceCode;
        public Object provinceName;
        public Object regionCode;
        public Object regionName;
        public Object showDeliveryPeriod;
        public Object storeCalendarList;
        public String storeCode;
        public Object storeCoverageList;
        public long storeId;
        public String storeName;
        public String storeNameLan2;
        public String storeOnlineType;
        public String storeSign;
        public Object storeStatus;
        public Object storeType;
        public Object storeTypeName;
        public Object typeOfOperation;
        public Object weChatQrCodeUrl;
        public Object weightNo;
        public List<ChannelInfoListDTO> channelInfoList;

        public static class ChannelInfoListDTO {

            public String channelCode;
            public String channelMode;
            public String channelName;
            public Object orgId;
        }
    }
}

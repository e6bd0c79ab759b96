// The checkout ("order confirm") data of api/checkout/initOrder and showOrder (missing from the first
// commit; written from its callers): receiver, merchants with their goods, delivery modes and times,
// coupons, invoice, expenses and the totals.
package com.obvario.ecstore.order.platform.bean2;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.obvario.ecstore.R;

import java.util.List;

/**
 * Plain holder of the checkout answer. The top level carries the order totals and lists, and each
 * nested static class is one JSON object inside it. Fields start at Java defaults (0, 0.0, false,
 * null), and only keys present in the parsed text change them, so a missing list reads as null and
 * a missing amount as 0. Keep field and accessor names as they are, since the JSON keys are
 * matched against them. No total here is computed; every number is as sent.
 */
public class CheckoutBean {

    /**
     * Null when the answer has no receiver object, so check it before reading the address.
     */
    private Receiver receiver;
    /**
     * MerchantList.id is an int, while the ids in merchantDeliveryModeList and deliveryTimeList
     * are Strings. Matching a merchant to its entries means comparing String.valueOf(id) with
     * them, e.g. 12 with "12".
     */
    private List<MerchantList> merchantList;
    /**
     * Kept apart from MerchantList, so a merchant's modes are found through the id of its entry
     * here rather than through the merchant object.
     */
    private List<DeliveryModeListBean> merchantDeliveryModeList;
    /**
     * Paired with merchants by id in the same way as merchantDeliveryModeList. Null when the key
     * is missing.
     */
    private List<DeliveryTime> deliveryTimeList;
    /**
     * Null when no coupon block is sent. Its three lists can each be null on their own.
     */
    private AllCoupon allCoupon;
    /**
     * Lines keep the order they arrive in. Every part of a line is text, so adding the lines up
     * means parsing each value first.
     */
    private List<ExpenseList> expenseList;
    private OrderInvoice orderInvoice;
    /** Amount to pay after all discounts and fees. */
    private double amount;
    /**
     * Goods total of the whole order. Each MerchantList and ProductList carries its own amount
     * fields, and nothing here sums them into this one.
     */
    private double productAmount;
    /**
     * promotionSavedAmount and totalSavedAmount are two separate numbers as sent; nothing in this
     * class ties one to the other.
     */
    private double promotionSavedAmount;
    private double totalSavedAmount;
    /**
     * The merchants' own deliveryFee values are held separately; this total is not derived from
     * them here.
     */
    private double totalDeliveryFee;
    /**
     * Order-wide count. Each MerchantList has its own totalNum as well.
     */
    private int totalNum;
    /** Prescription pictures saved for the order (O2O orders with a prescription drug). */
    private String presUrls;

    public Receiver getReceiver() {
        return receiver;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public List<MerchantList> getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(List<MerchantList> merchantList) {
        this.merchantList = merchantList;
    }

    public List<DeliveryModeListBean> getMerchantDeliveryModeList() {
        return merchantDeliveryModeList;
    }

    public void setMerchantDeliveryModeList(List<DeliveryModeListBean> merchantDeliveryModeList) {
        this.merchantDeliveryModeList = merchantDeliveryModeList;
    }

    public List<DeliveryTime> getDeliveryTimeList() {
        return deliveryTimeList;
    }

    public void setDeliveryTimeList(List<DeliveryTime> deliveryTimeList) {
        this.deliveryTimeList = deliveryTimeList;
    }

    public AllCoupon getAllCoupon() {
        return allCoupon;
    }

    public void setAllCoupon(AllCoupon allCoupon) {
        this.allCoupon = allCoupon;
    }

    public List<ExpenseList> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<ExpenseList> expenseList) {
        this.expenseList = expenseList;
    }

    public OrderInvoice getOrderInvoice() {
        return orderInvoice;
    }

    public void setOrderInvoice(OrderInvoice orderInvoice) {
        this.orderInvoice = orderInvoice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public double getPromotionSavedAmount() {
        return promotionSavedAmount;
    }

    public void setPromotionSavedAmount(double promotionSavedAmount) {
        this.promotionSavedAmount = promotionSavedAmount;
    }

    public double getTotalSavedAmount() {
        return totalSavedAmount;
    }

    public void setTotalSavedAmount(double totalSavedAmount) {
        this.totalSavedAmount = totalSavedAmount;
    }

    public double getTotalDeliveryFee() {
        return totalDeliveryFee;
    }

    public void setTotalDeliveryFee(double totalDeliveryFee) {
        this.totalDeliveryFee = totalDeliveryFee;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getPresUrls() {
        return presUrls;
    }

    public void setPresUrls(String presUrls) {
        this.presUrls = presUrls;
    }

    /** The receiver (delivery address) chosen for the order. */
    public static class Receiver {
        /**
         * A long, so a missing id reads as 0.
         */
        private long receiverId;
        private String name;
        private String mobile;
        /**
         * The address comes in four parts and this class has no joined form. Any part may be null.
         */
        private String provinceName;
        private String cityName;
        private String areaName;
        private String detailAddress;
        /** True when the address is shown folded into a bubble until the buyer taps it. */
        private boolean bubble;
        /** "1" when the receiver has passed the real-name check (cross-border orders). */
        private String isRealNameAuth;
        private String idCard;

        public long getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(long receiverId) {
            this.receiverId = receiverId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        /**
         * A plain boolean behind a get-prefixed accessor; it is false when the key is missing.
         */
        public boolean getBubble() {
            return bubble;
        }

        public void setBubble(boolean bubble) {
            this.bubble = bubble;
        }

        /**
         * Text, not a boolean. "1".equals(getIsRealNameAuth()) treats a null value as not checked
         * without a NullPointerException.
         */
        public String getIsRealNameAuth() {
            return isRealNameAuth;
        }

        public void setIsRealNameAuth(String isRealNameAuth) {
            this.isRealNameAuth = isRealNameAuth;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }

    /**
     * One merchant (store) of the order with its goods. Parcelable (the payment pages take it as
     * an argument): it travels as its JSON text.
     */
    public static class MerchantList implements Parcelable {
        /** The merchant's checkout line id, sent back by saveRemark, savePickUpInfo and the like. */
        private int id;
        /**
         * merchantId is a long here and in DeliveryModeListBean. storeId, however, is a String
         * here but a long there, so the two store ids compare only after converting one, e.g.
         * Long.parseLong("301") == 301L.
         */
        private long merchantId;
        private String merchantName;
        private String storeId;
        private String storeName;
        private String storeContactMobile;
        /** Label shown before the store name, with its background colour. */
        private String iconText;
        private String bgColor;
        /** "market", "flag" (cross-border) or "self" (self-run). */
        private String shopType;
        private int operateType;
        /**
         * The merchant's amount as sent. deliveryFee, totalWeight and totalNum are separate values
         * and are not folded into it.
         */
        private double amount;
        private double deliveryFee;
        private double totalWeight;
        private int totalNum;
        private int supportInvoice;
        private String remark;
        /**
         * Null for a merchant that has no pickup point.
         */
        private SelfStation selfStation;
        /**
         * May be null. When the merchant is parcelled, the products travel inside the same JSON
         * text.
         */
        private List<ProductList> productList;

        /**
         * fastjson builds the object through this public no-arg constructor and the setters when
         * createFromParcel parses the text back, so the constructor has to stay.
         */
        public MerchantList() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreContactMobile() {
            return storeContactMobile;
        }

        public void setStoreContactMobile(String storeContactMobile) {
            this.storeContactMobile = storeContactMobile;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        /** The label image before the store name; 0 when the shop type has none. */
        public int getShopLabelImageRes() {
            // The literal is on the left, so a null shopType falls through every check to 0
            // without a NullPointerException. For example, "flag" gives ic_label_overseas, while
            // "Flag" gives 0 because the match is case-sensitive.
            if ("market".equals(shopType)) {
                return R.mipmap.ic_label_markets;
            }
            if ("flag".equals(shopType)) {
                return R.mipmap.ic_label_overseas;
            }
            if ("self".equals(shopType)) {
                return R.mipmap.ic_label_self_run;
            }
            // 0 is never a valid resource id, so callers can test the result before showing a
            // label.
            return 0;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(double deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public double getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(double totalWeight) {
            this.totalWeight = totalWeight;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getSupportInvoice() {
            return supportInvoice;
        }

        public void setSupportInvoice(int supportInvoice) {
            this.supportInvoice = supportInvoice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public SelfStation getSelfStation() {
            return selfStation;
        }

        public void setSelfStation(SelfStation selfStation) {
            this.selfStation = selfStation;
        }

        public List<ProductList> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }

        /**
         * The parcel holds no file descriptors, hence 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole merchant, including products and self station, goes into the parcel as a
            // single JSON string, and flags are not used. The parcel round trip is therefore a
            // JSON round trip: a field that fastjson cannot write and read back through accessors
            // does not survive it.
            dest.writeString(JSON.toJSONString(this));
        }

        /**
         * CREATOR reads exactly the one string that writeToParcel wrote, so the two have to change
         * together.
         */
        public static final Creator<MerchantList> CREATOR = new Creator<MerchantList>() {
            @Override
            public MerchantList createFromParcel(Parcel in) {
                // Builds a new object from the text, so changes made to it do not reach the
                // merchant that was parcelled.
                return JSON.parseObject(in.readString(), MerchantList.class);
            }

            @Override
            public MerchantList[] newArray(int size) {
                // Only sizes the array; its elements start as null.
                return new MerchantList[size];
            }
        };
    }

    /** One line of goods. */
    public static class ProductList {
        private long mpId;
        private String name;
        private String picUrl;
        /**
         * GoodsListAdapter shows originalPrice struck out only when it is greater than price. For
         * example, 39.9 over 29.9 shows both, while equal values or a missing originalPrice (0.0)
         * show price alone.
         */
        private double price;
        private double originalPrice;
        /**
         * The quantity that GoodsListAdapter prints as "x" + num, e.g. "x2".
         */
        private int num;
        private int stock;
        /** Most a buyer may take; 0 for no limit. */
        private int limitNum;
        /**
         * The line amount as sent; it is not recomputed here from price and num.
         */
        private double productAmount;
        /** 1 for a prescription drug (the O2O checkout asks for the prescription). */
        private int isMedicalRx;
        /**
         * May be null. GoodsListAdapter.specsOf checks for that and returns "", and the adapter
         * then hides the specs line.
         */
        private List<PropertyTagBean> propertyTags;

        public long getMpId() {
            return mpId;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        public double getProductAmount() {
            return productAmount;
        }

        public void setProductAmount(double productAmount) {
            this.productAmount = productAmount;
        }

        public int getIsMedicalRx() {
            return isMedicalRx;
        }

        public void setIsMedicalRx(int isMedicalRx) {
            this.isMedicalRx = isMedicalRx;
        }

        public List<PropertyTagBean> getPropertyTags() {
            return propertyTags;
        }

        public void setPropertyTags(List<PropertyTagBean> propertyTags) {
            this.propertyTags = propertyTags;
        }
    }

    /** A spec of a goods line, e.g. name "颜色", value "红". */
    public static class PropertyTagBean {
        /**
         * specsOf writes each tag as name, ':' and value, with one space between tags. A null name
         * or value is appended as the text "null".
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** The pickup point of a group-buy order. */
    public static class SelfStation {
        /**
         * The address parts here are province, city, region and detailAddress, unlike Receiver's
         * provinceName, cityName and areaName, so code that formats both has to read different
         * getters.
         */
        private long id;
        private String orgName;
        private String province;
        private String city;
        private String region;
        private String detailAddress;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }
    }

    /** The delivery modes a merchant offers. */
    public static class DeliveryModeListBean {
        /** The merchant's checkout line id. */
        private String id;
        private long merchantId;
        /**
         * A long here, while MerchantList.storeId is a String.
         */
        private long storeId;
        /**
         * Null when the key is missing, so check it before iterating.
         */
        private List<DeliveryModeListEntity> deliveryModeList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public List<DeliveryModeListEntity> getDeliveryModeList() {
            return deliveryModeList;
        }

        public void setDeliveryModeList(List<DeliveryModeListEntity> deliveryModeList) {
            this.deliveryModeList = deliveryModeList;
        }
    }

    /** One delivery mode: code "10" express/home delivery, "20" pickup. */
    public static class DeliveryModeListEntity {
        /**
         * Text: "10".equals(code) and "20".equals(code) pick the mode, and a null code matches
         * neither.
         */
        private String code;
        private String name;
        /** 1 when this mode is the chosen one. */
        private int isChecked;
        /** Extra fee for the distance beyond the free range. */
        private double distanceOutFee;
        /** Extra fee for the weight beyond the free weight. */
        private double grossWeightOutFee;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The values are as sent; nothing in this class keeps exactly one mode per merchant at 1.
         */
        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        /**
         * distanceOutFee and grossWeightOutFee are doubles and read 0.0 when the key is missing.
         */
        public double getDistanceOutFee() {
            return distanceOutFee;
        }

        public void setDistanceOutFee(double distanceOutFee) {
            this.distanceOutFee = distanceOutFee;
        }

        public double getGrossWeightOutFee() {
            return grossWeightOutFee;
        }

        public void setGrossWeightOutFee(double grossWeightOutFee) {
            this.grossWeightOutFee = grossWeightOutFee;
        }
    }

    /** The delivery times a merchant offers. */
    public static class DeliveryTime {
        /** The merchant's checkout line id. */
        private String id;
        /** The day of the chosen slot, e.g. "今天". */
        private String selectedDateName;
        /**
         * A two-level list: the days here, each holding its slots in OptionalListBean.list. Either
         * level may be null.
         */
        private List<OptionalListBean> optionalList;

        public String getSelectedDateName() {
            return selectedDateName;
        }

        public void setSelectedDateName(String selectedDateName) {
            this.selectedDateName = selectedDateName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<OptionalListBean> getOptionalList() {
            return optionalList;
        }

        public void setOptionalList(List<OptionalListBean> optionalList) {
            this.optionalList = optionalList;
        }
    }

    /** The time slots of one day, e.g. label "今天". */
    public static class OptionalListBean {
        private String labelName;
        /**
         * Null when the key is missing.
         */
        private List<OptionalBean> list;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public List<OptionalBean> getList() {
            return list;
        }

        public void setList(List<OptionalBean> list) {
            this.list = list;
        }
    }

    /** One delivery time slot. */
    public static class OptionalBean {
        /** 0 for the immediate slot ("一小时送达"), 1 for a booked slot. */
        private int advanceFlag;
        /**
         * dateName, dateStr, timeStartStr and timeEndStr are all text as sent; no date or time is
         * parsed here.
         */
        private String dateName;
        private String dateStr;
        private String timeStartStr;
        private String timeEndStr;
        /** Above 0 when the slot is full. */
        private int flag;
        /**
         * Held as text, so it must be parsed before any numeric comparison.
         */
        private String maxReceiveOrderCount;
        /**
         * The value is as sent; nothing in this class keeps a single slot selected.
         */
        private int selected;

        public int getAdvanceFlag() {
            return advanceFlag;
        }

        public void setAdvanceFlag(int advanceFlag) {
            this.advanceFlag = advanceFlag;
        }

        public String getDateName() {
            return dateName;
        }

        public void setDateName(String dateName) {
            this.dateName = dateName;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getTimeStartStr() {
            return timeStartStr;
        }

        public void setTimeStartStr(String timeStartStr) {
            this.timeStartStr = timeStartStr;
        }

        public String getTimeEndStr() {
            return timeEndStr;
        }

        public void setTimeEndStr(String timeEndStr) {
            this.timeEndStr = timeEndStr;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getMaxReceiveOrderCount() {
            return maxReceiveOrderCount;
        }

        public void setMaxReceiveOrderCount(String maxReceiveOrderCount) {
            this.maxReceiveOrderCount = maxReceiveOrderCount;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }

    /** The coupons of the order: order coupons, freight coupons and merchant coupons. */
    public static class AllCoupon {
        /**
         * CouponListBean is also the element type of AllCouponPagingBean.Paging.orderCoupons, so
         * both coupon sources share one model.
         */
        private List<CouponListBean> orderCoupons;
        private List<CouponListBean> freightCoupons;
        private List<CouponListBean> tempCoupons;
        /**
         * availableQuantity and selectedCount are counts as sent, not computed from the lists
         * here.
         */
        private int availableQuantity;
        private int selectedCount;
        /** Sum the selected coupons take off. */
        private double preferentialPrice;

        public List<CouponListBean> getOrderCoupons() {
            return orderCoupons;
        }

        public void setOrderCoupons(List<CouponListBean> orderCoupons) {
            this.orderCoupons = orderCoupons;
        }

        public List<CouponListBean> getFreightCoupons() {
            return freightCoupons;
        }

        public void setFreightCoupons(List<CouponListBean> freightCoupons) {
            this.freightCoupons = freightCoupons;
        }

        public List<CouponListBean> getTempCoupons() {
            return tempCoupons;
        }

        public void setTempCoupons(List<CouponListBean> tempCoupons) {
            this.tempCoupons = tempCoupons;
        }

        public int getAvailableQuantity() {
            return availableQuantity;
        }

        public void setAvailableQuantity(int availableQuantity) {
            this.availableQuantity = availableQuantity;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        public void setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(double preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }
    }

    /** One coupon at checkout. */
    public static class CouponListBean {
        /** 1 when the coupon can be used on this order. */
        public int isAvailable;
        /** 1 when the coupon is chosen. */
        public int selected;
        private String couponCode;
        private String themeTitle;
        /** 0 platform coupon, 11 merchant coupon. */
        private int themeType;
        /** 0 amount off, 1 discount rate. */
        private int couponDiscountType;
        /** 1 for a freight coupon. */
        private int couponDeductionType;
        /**
         * Text. It is read together with couponDiscountType to know whether it is an amount or a
         * rate, and must be parsed before any arithmetic.
         */
        private String couponValue;
        private String useLimit;
        /**
         * startTime and endTime are longs as sent, with no conversion here. They read 0 when
         * missing.
         */
        private long startTime;
        private long endTime;
        private long merchantId;
        private String merchantName;
        /** Kept on the device: "1" while the coupon is chosen in the list. */
        private String native_coupon_status;

        /**
         * isAvailable and selected are public and also have accessors; both routes reach the same
         * field.
         */
        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
        }

        public int getThemeType() {
            return themeType;
        }

        public void setThemeType(int themeType) {
            this.themeType = themeType;
        }

        public int getCouponDiscountType() {
            return couponDiscountType;
        }

        public void setCouponDiscountType(int couponDiscountType) {
            this.couponDiscountType = couponDiscountType;
        }

        public int getCouponDeductionType() {
            return couponDeductionType;
        }

        public void setCouponDeductionType(int couponDeductionType) {
            this.couponDeductionType = couponDeductionType;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getUseLimit() {
            return useLimit;
        }

        public void setUseLimit(String useLimit) {
            this.useLimit = useLimit;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getNative_coupon_status() {
            return native_coupon_status;
        }

        public void setNative_coupon_status(String native_coupon_status) {
            this.native_coupon_status = native_coupon_status;
        }
    }

    /** One expense line below the goods, e.g. label "运费", operator "+", value "6.00". */
    public static class ExpenseList {
        /**
         * label, operator and value are all text. An amount in value must be parsed before it
         * enters any sum.
         */
        private String label;
        private String operator;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** The invoice of the order and the invoice kinds the merchant supports. */
    public static class OrderInvoice {
        /** 1 normal invoice, 2 VAT invoice, 3 both. */
        private int merchantSupportInvoiceType;
        /**
         * Null when the key is missing, so check it before reading the chosen invoice.
         */
        private Invoice invoice;
        /**
         * May be null, or empty when there are no earlier titles.
         */
        private List<InvoiceContentBean> invoiceContentList;

        public int getMerchantSupportInvoiceType() {
            return merchantSupportInvoiceType;
        }

        public void setMerchantSupportInvoiceType(int merchantSupportInvoiceType) {
            this.merchantSupportInvoiceType = merchantSupportInvoiceType;
        }

        public Invoice getInvoice() {
            return invoice;
        }

        public void setInvoice(Invoice invoice) {
            this.invoice = invoice;
        }

        public List<InvoiceContentBean> getInvoiceContentList() {
            return invoiceContentList;
        }

        public void setInvoiceContentList(List<InvoiceContentBean> invoiceContentList) {
            this.invoiceContentList = invoiceContentList;
        }
    }

    /** The invoice chosen: title type 1 personal, 2 company. */
    public static class Invoice {
        /**
         * An int here, while InvoiceVO keeps its invoice type as text, so moving between the two
         * models needs an explicit mapping.
         */
        private int invoiceType;
        /**
         * Compare it with 1 or 2; a missing key gives 0, which matches neither.
         */
        private int invoiceTitleType;
        private String invoiceTitleContent;
        /**
         * The same name as the tax-number fields of InvoiceVO and InvoiceContentBean.
         */
        private String taxpayerIdentificationCode;
        private String invoiceContent;

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public int getInvoiceTitleType() {
            return invoiceTitleType;
        }

        public void setInvoiceTitleType(int invoiceTitleType) {
            this.invoiceTitleType = invoiceTitleType;
        }

        public String getInvoiceTitleContent() {
            return invoiceTitleContent;
        }

        public void setInvoiceTitleContent(String invoiceTitleContent) {
            this.invoiceTitleContent = invoiceTitleContent;
        }

        public String getTaxpayerIdentificationCode() {
            return taxpayerIdentificationCode;
        }

        public void setTaxpayerIdentificationCode(String taxpayerIdentificationCode) {
            this.taxpayerIdentificationCode = taxpayerIdentificationCode;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }
    }

    /** A company invoice title the user used before. */
    public static class InvoiceContentBean {
        /**
         * A company name paired with its taxpayerIdentificationCode, the same two values that
         * SearchInvoiceActivity posts in an InvoiceEvent.
         */
        private String unitName;
        private String taxpayerIdentificationCode;
        private String invoiceContent;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getTaxpayerIdentificationCode() {
            return taxpayerIdentificationCode;
        }

        public void setTaxpayerIdentificationCode(String taxpayerIdentificationCode) {
            this.taxpayerIdentificationCode = taxpayerIdentificationCode;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }
    }
}

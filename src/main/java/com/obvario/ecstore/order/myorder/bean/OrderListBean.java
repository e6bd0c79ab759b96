// Reply of the order list (oms-api/order/query/list) and, as Data, one order of the list and
// of the order detail: an order with its sub-orders (Orders), their goods (Items) and packages.
package com.obvario.ecstore.order.myorder.bean;

import java.util.List;

/**
 * Every class here is a plain mutable holder. The outer reply carries a code, a message, a list of
 * Data orders and a count. Each Data order holds amounts, payment flags, receiver and timing
 * fields and a list of Orders. Each Orders entry holds Items, PackageList packages, verification
 * codes and an optional SoCommunityGroupon pickup point, and Data and Orders each carry their own
 * ProductOperateType label. Apart from Orders.isOperationEnable, which reads the operations list,
 * the members are only getters and setters. No setter checks or copies its input, and unset fields
 * keep Java defaults: null for objects, 0 for numbers and false for checked.
 */
public class OrderListBean {

    /**
     * Kept as a String, so any status check must compare text with equals rather than with ==.
     */
    private String code;
    private String message;
    /**
     * Null until set, which is a different state from an empty list, so code that loops over it
     * must check for null first.
     */
    private List<Data> data;
    /**
     * Set on its own and never derived from data here, so a list of 10 orders can come with a
     * total of 57, and an unset value reads as 0.
     */
    private int total;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** One order: amounts, payment, receiver and its sub-orders. */
    public static class Data {

        /**
         * Orders has its own orderCode field, and nothing in these classes relates the two values.
         */
        private String orderCode;
        private int orderStatus; // 1010 待付款, 1020 待发货, 1050 待使用, 1060 待收货, 1999 已完成, 9000 已取消
        /**
         * Held apart from orderStatus, and nothing here derives one from the other, so the two can
         * disagree if only one of them is set.
         */
        private String orderStatusStr;
        /**
         * Numeric codes with no meaning given in this class; each reads as 0 when unset.
         */
        private int orderType;
        private int orderSource;
        /**
         * An int here but a String in Orders.orderDeliveryMethodId, so comparing them needs a
         * conversion first, e.g. String.valueOf(2) against "2".
         */
        private int orderDeliveryMethodId;
        private int orderPaymentStatus; // 0 unpaid
        /**
         * A numeric flag rather than a boolean, so callers test its value; the class gives the
         * values no meaning.
         */
        private int inStoreFlag;
        /**
         * Reads as 0 when unset, which cannot be told apart from a store id of 0.
         */
        private long storeId;
        private String storeName;
        /**
         * Null when unset, so callers must check it before calling getOperateType; Orders has its
         * own field of the same type.
         */
        private ProductOperateType productOperateType;
        /**
         * Null until set; each sub-order carries its own items and packages.
         */
        private List<Orders> orders;
        private String csTekGroupId;
        /**
         * A list, so an order may carry several numbers or none, and null and empty are different
         * states.
         */
        private List<String> telPhones;
        /**
         * Both the raw and the display time are plain strings that nothing here parses, so date
         * arithmetic has to parse orderCreateTime itself.
         */
        private String orderCreateTime;
        private String orderCreateTimeStr;
        /**
         * End time as text next to countDownSeconds; nothing keeps the two consistent.
         */
        private String countDownEndTimeStr;
        /**
         * Fixed at the value it was set to and does not fall as time passes, so a timer must
         * subtract the elapsed time itself, e.g. 900 set and shown 60 s later as 840.
         */
        private long countDownSeconds;
        /**
         * Times kept as text; no check is made here that serviceTimeStart comes before
         * serviceTimeEnd.
         */
        private String expectArrivalStartTime;
        private String serviceTimeStart;
        private String serviceTimeEnd;
        private String goodReceiverName;
        private String goodReceiverMobile;
        private String goodReceiverCity;
        /**
         * The full address is one string kept apart from goodReceiverCity, and neither is built
         * from the other.
         */
        private String fullGoodReceiverAddress;
        /**
         * All amounts are doubles, so sums carry binary rounding error (0.1 + 0.2 is
         * 0.30000000000000004), and values should be rounded or formatted before they are shown or
         * compared.
         */
        private double orderAmount;
        private double productAmount;
        /**
         * paymentAmount, needPaymentAmount and orderAmount are separate fields; nothing here
         * computes one from another.
         */
        private double paymentAmount;
        private double needPaymentAmount;
        private double firstPaymentAmount;
        /**
         * Reads as 0.0 both when unset and when nothing was returned, so the two cases look the
         * same.
         */
        private double returnAmount;
        /**
         * Promotion and coupon parts are stored on their own and are not subtracted from
         * orderAmount anywhere here.
         */
        private double orderPromotionDiscount;
        private double orderPaidByCoupon;
        /**
         * Whole points as an int; 0 means either none or unset.
         */
        private int orderGivePoints;
        /**
         * deductType is text paired with deductAmount, and no check ties an amount to a type.
         */
        private String deductType;
        private double deductAmount;
        /**
         * Channel text and its amount are set separately and are not derived from paymentAmount.
         */
        private String paymentChannelStr;
        private double paymentChannelAmount;
        /**
         * These four payment flags are ints rather than booleans, so callers compare numbers, and
         * unset reads as 0.
         */
        private int isCardPay;
        private int isFlqPay;
        private int isPointPay;
        private int isTykPay;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public void setOrderStatusStr(String orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        public int getOrderDeliveryMethodId() {
            return orderDeliveryMethodId;
        }

        public void setOrderDeliveryMethodId(int orderDeliveryMethodId) {
            this.orderDeliveryMethodId = orderDeliveryMethodId;
        }

        public int getOrderPaymentStatus() {
            return orderPaymentStatus;
        }

        public void setOrderPaymentStatus(int orderPaymentStatus) {
            this.orderPaymentStatus = orderPaymentStatus;
        }

        public int getInStoreFlag() {
            return inStoreFlag;
        }

        public void setInStoreFlag(int inStoreFlag) {
            this.inStoreFlag = inStoreFlag;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public ProductOperateType getProductOperateType() {
            return productOperateType;
        }

        public void setProductOperateType(ProductOperateType productOperateType) {
            this.productOperateType = productOperateType;
        }

        public List<Orders> getOrders() {
            // Returns the live list, so changes made through it reach this Data.
            return orders;
        }

        public void setOrders(List<Orders> orders) {
            this.orders = orders;
        }

        public String getCsTekGroupId() {
            return csTekGroupId;
        }

        public void setCsTekGroupId(String csTekGroupId) {
            this.csTekGroupId = csTekGroupId;
        }

        public List<String> getTelPhones() {
            return telPhones;
        }

        public void setTelPhones(List<String> telPhones) {
            this.telPhones = telPhones;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public String getOrderCreateTimeStr() {
            return orderCreateTimeStr;
        }

        public void setOrderCreateTimeStr(String orderCreateTimeStr) {
            this.orderCreateTimeStr = orderCreateTimeStr;
        }

        public String getCountDownEndTimeStr() {
            return countDownEndTimeStr;
        }

        public void setCountDownEndTimeStr(String countDownEndTimeStr) {
            this.countDownEndTimeStr = countDownEndTimeStr;
        }

        public long getCountDownSeconds() {
            return countDownSeconds;
        }

        public void setCountDownSeconds(long countDownSeconds) {
            this.countDownSeconds = countDownSeconds;
        }

        public String getExpectArrivalStartTime() {
            return expectArrivalStartTime;
        }

        public void setExpectArrivalStartTime(String expectArrivalStartTime) {
            this.expectArrivalStartTime = expectArrivalStartTime;
        }

        public String getServiceTimeStart() {
            return serviceTimeStart;
        }

        public void setServiceTimeStart(String serviceTimeStart) {
            this.serviceTimeStart = serviceTimeStart;
        }

        public String getServiceTimeEnd() {
            return serviceTimeEnd;
        }

        public void setServiceTimeEnd(String serviceTimeEnd) {
            this.serviceTimeEnd = serviceTimeEnd;
        }

        public String getGoodReceiverName() {
            return goodReceiverName;
        }

        public void setGoodReceiverName(String goodReceiverName) {
            this.goodReceiverName = goodReceiverName;
        }

        public String getGoodReceiverMobile() {
            return goodReceiverMobile;
        }

        public void setGoodReceiverMobile(String goodReceiverMobile) {
            this.goodReceiverMobile = goodReceiverMobile;
        }

        public String getGoodReceiverCity() {
            return goodReceiverCity;
        }

        public void setGoodReceiverCity(String goodReceiverCity) {
            this.goodReceiverCity = goodReceiverCity;
        }

        public String getFullGoodReceiverAddress() {
            return fullGoodReceiverAddress;
        }

        public void setFullGoodReceiverAddress(String fullGoodReceiverAddress) {
            this.fullGoodReceiverAddress = fullGoodReceiverAddress;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getProductAmount() {
            return productAmount;
        }

        public void setProductAmount(double productAmount) {
            this.productAmount = productAmount;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public double getNeedPaymentAmount() {
            return needPaymentAmount;
        }

        public void setNeedPaymentAmount(double needPaymentAmount) {
            this.needPaymentAmount = needPaymentAmount;
        }

        public double getFirstPaymentAmount() {
            return firstPaymentAmount;
        }

        public void setFirstPaymentAmount(double firstPaymentAmount) {
            this.firstPaymentAmount = firstPaymentAmount;
        }

        public double getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(double returnAmount) {
            this.returnAmount = returnAmount;
        }

        public double getOrderPromotionDiscount() {
            return orderPromotionDiscount;
        }

        public void setOrderPromotionDiscount(double orderPromotionDiscount) {
            this.orderPromotionDiscount = orderPromotionDiscount;
        }

        public double getOrderPaidByCoupon() {
            return orderPaidByCoupon;
        }

        public void setOrderPaidByCoupon(double orderPaidByCoupon) {
            this.orderPaidByCoupon = orderPaidByCoupon;
        }

        public int getOrderGivePoints() {
            return orderGivePoints;
        }

        public void setOrderGivePoints(int orderGivePoints) {
            this.orderGivePoints = orderGivePoints;
        }

        public String getDeductType() {
            return deductType;
        }

        public void setDeductType(String deductType) {
            this.deductType = deductType;
        }

        public double getDeductAmount() {
            return deductAmount;
        }

        public void setDeductAmount(double deductAmount) {
            this.deductAmount = deductAmount;
        }

        public String getPaymentChannelStr() {
            return paymentChannelStr;
        }

        public void setPaymentChannelStr(String paymentChannelStr) {
            this.paymentChannelStr = paymentChannelStr;
        }

        public double getPaymentChannelAmount() {
            return paymentChannelAmount;
        }

        public void setPaymentChannelAmount(double paymentChannelAmount) {
            this.paymentChannelAmount = paymentChannelAmount;
        }

        public int getIsCardPay() {
            return isCardPay;
        }

        public void setIsCardPay(int isCardPay) {
            this.isCardPay = isCardPay;
        }

        public int getIsFlqPay() {
            return isFlqPay;
        }

        public void setIsFlqPay(int isFlqPay) {
            this.isFlqPay = isFlqPay;
        }

        public int getIsPointPay() {
            return isPointPay;
        }

        public void setIsPointPay(int isPointPay) {
            this.isPointPay = isPointPay;
        }

        public int getIsTykPay() {
            return isTykPay;
        }

        public void setIsTykPay(int isTykPay) {
            this.isTykPay = isTykPay;
        }
    }

    /** One sub-order (one store): goods, packages, delivery and the operations it allows. */
    public static class Orders {

        private String orderCode;
        /**
         * A sub-order carries only its status text, with no numeric status beside it.
         */
        private String orderStatusStr;
        private long storeId;
        private String storeName;
        /**
         * A long that reads as 0 when unset, like storeId.
         */
        private long merchantId;
        private ProductOperateType productOperateType;
        /**
         * Goods of this sub-order; null until set, so check before looping.
         */
        private List<Items> items;
        private List<PackageList> packageList;
        /**
         * Its element type is declared elsewhere; the list is null when unset.
         */
        private List<SoVerificationCodeBean> soVerificationCodeList;
        /**
         * A single object that stays null when no pickup point was set, so callers must check it
         * before reading the address.
         */
        private SoCommunityGroupon soCommunityGroupon;
        private String orderDeliveryMethod;
        /**
         * Text here, unlike the int with the same name in Data.
         */
        private String orderDeliveryMethodId;
        /**
         * The fee is a String while packagingFee is a float, so adding them needs parsing first,
         * e.g. "5.00" parsed to 5.0 plus 1.5f.
         */
        private String orderDeliveryFee;
        /**
         * A float, unlike the double amounts, so it holds only about 7 significant digits.
         */
        private float packagingFee;
        /**
         * Stored as sent, not summed from items: nothing keeps totalProductNum equal to the sum of
         * productItemNum.
         */
        private int totalProductNum;
        private double totalProductAmount;
        private double paymentAmount;
        private double needPaymentAmount;
        private String orderRemarkUser;
        private String invoiceTitleContent;
        private String taxpayerIdentificationCode;
        /**
         * A text slot with no meaning given in this class.
         */
        private String extField1;
        private String extField2; // "10" when a comment can be added
        /**
         * The codes read by isOperationEnable; null or empty means that no operation is enabled.
         */
        private List<Integer> operations;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public void setOrderStatusStr(String orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public ProductOperateType getProductOperateType() {
            return productOperateType;
        }

        public void setProductOperateType(ProductOperateType productOperateType) {
            this.productOperateType = productOperateType;
        }

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public List<PackageList> getPackageList() {
            return packageList;
        }

        public void setPackageList(List<PackageList> packageList) {
            this.packageList = packageList;
        }

        public List<SoVerificationCodeBean> getSoVerificationCodeList() {
            return soVerificationCodeList;
        }

        public void setSoVerificationCodeList(List<SoVerificationCodeBean> soVerificationCodeList) {
            this.soVerificationCodeList = soVerificationCodeList;
        }

        public SoCommunityGroupon getSoCommunityGroupon() {
            return soCommunityGroupon;
        }

        public void setSoCommunityGroupon(SoCommunityGroupon soCommunityGroupon) {
            this.soCommunityGroupon = soCommunityGroupon;
        }

        public String getOrderDeliveryMethod() {
            return orderDeliveryMethod;
        }

        public void setOrderDeliveryMethod(String orderDeliveryMethod) {
            this.orderDeliveryMethod = orderDeliveryMethod;
        }

        public String getOrderDeliveryMethodId() {
            return orderDeliveryMethodId;
        }

        public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
            this.orderDeliveryMethodId = orderDeliveryMethodId;
        }

        public String getOrderDeliveryFee() {
            return orderDeliveryFee;
        }

        public void setOrderDeliveryFee(String orderDeliveryFee) {
            this.orderDeliveryFee = orderDeliveryFee;
        }

        public float getPackagingFee() {
            return packagingFee;
        }

        public void setPackagingFee(float packagingFee) {
            this.packagingFee = packagingFee;
        }

        public int getTotalProductNum() {
            return totalProductNum;
        }

        public void setTotalProductNum(int totalProductNum) {
            this.totalProductNum = totalProductNum;
        }

        public double getTotalProductAmount() {
            return totalProductAmount;
        }

        public void setTotalProductAmount(double totalProductAmount) {
            this.totalProductAmount = totalProductAmount;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public double getNeedPaymentAmount() {
            return needPaymentAmount;
        }

        public void setNeedPaymentAmount(double needPaymentAmount) {
            this.needPaymentAmount = needPaymentAmount;
        }

        public String getOrderRemarkUser() {
            return orderRemarkUser;
        }

        public void setOrderRemarkUser(String orderRemarkUser) {
            this.orderRemarkUser = orderRemarkUser;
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

        public String getExtField1() {
            return extField1;
        }

        public void setExtField1(String extField1) {
            this.extField1 = extField1;
        }

        public String getExtField2() {
            return extField2;
        }

        public void setExtField2(String extField2) {
            this.extField2 = extField2;
        }

        public List<Integer> getOperations() {
            // Returns the live list, so edits made through it change what isOperationEnable sees.
            return operations;
        }

        public void setOperations(List<Integer> operations) {
            this.operations = operations;
        }

        /**
         * True when the server lists the operation for this sub-order: 0 pay, 1 cancel, 2 confirm
         * receipt, 3 comment, 4 add a comment, 5 refund detail, 6 delivery info, 7 logistics,
         * 8 refund, 9 after-sales, 11 delete, 12 contact the store.
         */
        public boolean isOperationEnable(int operation) {
            // A null list gives false instead of throwing. contains boxes the int and compares
            // with equals, so with operations [0, 1, 7] an argument of 7 gives true and 3 gives
            // false, and duplicate entries change nothing.
            return operations != null && operations.contains(operation);
        }
    }

    /** One line of goods of a sub-order, with its after-sales and pickup counts. */
    public static class Items {

        /**
         * The line id and the mpId and seriesParentId ids are separate longs, all 0 when unset.
         */
        private long soItemId;
        private long mpId;
        private long seriesParentId;
        private String code;
        private String productCname;
        private String productPicPath;
        /**
         * Spec text as given, not parsed here.
         */
        private String standard;
        /**
         * Quantity of this line; the after-sales and verify counters below are kept apart from it.
         */
        private int productItemNum;
        /**
         * Four prices are kept side by side, and none is computed from another, so the caller
         * picks which one to show.
         */
        private double productPriceOriginal;
        private double productPriceSale;
        private double productPriceFinal;
        private double productPriceMarket;
        /**
         * The returnable count and amount are stored as given and are not derived from refundedNum
         * or the prices.
         */
        private int availableReturnProductItemNum;
        private double availableReturnProductAmount;
        /**
         * afterSaleNum, refundingNum and refundedNum are independent counters; no code here checks
         * that they stay within productItemNum.
         */
        private int afterSaleNum;
        private int refundingNum;
        private int refundedNum;
        /**
         * verifyNum and canVerifyNum are separate counts, and no check keeps one at or below the
         * other.
         */
        private int verifyNum;
        private int canVerifyNum;
        /**
         * A boolean that defaults to false; its getter is named getChecked, not isChecked.
         */
        private boolean checked;
        /**
         * Expiry kept as display text and never parsed here.
         */
        private String expiryTimeStr;
        private String extField2;
        private String extField3;

        public long getSoItemId() {
            return soItemId;
        }

        public void setSoItemId(long soItemId) {
            this.soItemId = soItemId;
        }

        public long getMpId() {
            return mpId;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public long getSeriesParentId() {
            return seriesParentId;
        }

        public void setSeriesParentId(long seriesParentId) {
            this.seriesParentId = seriesParentId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getProductCname() {
            return productCname;
        }

        public void setProductCname(String productCname) {
            this.productCname = productCname;
        }

        public String getProductPicPath() {
            return productPicPath;
        }

        public void setProductPicPath(String productPicPath) {
            this.productPicPath = productPicPath;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public int getProductItemNum() {
            return productItemNum;
        }

        public void setProductItemNum(int productItemNum) {
            this.productItemNum = productItemNum;
        }

        public double getProductPriceOriginal() {
            return productPriceOriginal;
        }

        public void setProductPriceOriginal(double productPriceOriginal) {
            this.productPriceOriginal = productPriceOriginal;
        }

        public double getProductPriceSale() {
            return productPriceSale;
        }

        public void setProductPriceSale(double productPriceSale) {
            this.productPriceSale = productPriceSale;
        }

        public double getProductPriceFinal() {
            return productPriceFinal;
        }

        public void setProductPriceFinal(double productPriceFinal) {
            this.productPriceFinal = productPriceFinal;
        }

        public double getProductPriceMarket() {
            return productPriceMarket;
        }

        public void setProductPriceMarket(double productPriceMarket) {
            this.productPriceMarket = productPriceMarket;
        }

        public int getAvailableReturnProductItemNum() {
            return availableReturnProductItemNum;
        }

        public void setAvailableReturnProductItemNum(int availableReturnProductItemNum) {
            this.availableReturnProductItemNum = availableReturnProductItemNum;
        }

        public double getAvailableReturnProductAmount() {
            return availableReturnProductAmount;
        }

        public void setAvailableReturnProductAmount(double availableReturnProductAmount) {
            this.availableReturnProductAmount = availableReturnProductAmount;
        }

        public int getAfterSaleNum() {
            return afterSaleNum;
        }

        public void setAfterSaleNum(int afterSaleNum) {
            this.afterSaleNum = afterSaleNum;
        }

        public int getRefundingNum() {
            return refundingNum;
        }

        public void setRefundingNum(int refundingNum) {
            this.refundingNum = refundingNum;
        }

        public int getRefundedNum() {
            return refundedNum;
        }

        public void setRefundedNum(int refundedNum) {
            this.refundedNum = refundedNum;
        }

        public int getVerifyNum() {
            return verifyNum;
        }

        public void setVerifyNum(int verifyNum) {
            this.verifyNum = verifyNum;
        }

        public int getCanVerifyNum() {
            return canVerifyNum;
        }

        public void setCanVerifyNum(int canVerifyNum) {
            this.canVerifyNum = canVerifyNum;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getExpiryTimeStr() {
            return expiryTimeStr;
        }

        public void setExpiryTimeStr(String expiryTimeStr) {
            this.expiryTimeStr = expiryTimeStr;
        }

        public String getExtField2() {
            return extField2;
        }

        public void setExtField2(String extField2) {
            this.extField2 = extField2;
        }

        public String getExtField3() {
            return extField3;
        }

        public void setExtField3(String extField3) {
            this.extField3 = extField3;
        }
    }

    /** One delivery package of a sub-order. */
    public static class PackageList {

        /**
         * Package code, carrier name and tracking number are all text; one sub-order can hold
         * several packages in packageList.
         */
        private String packageCode;
        private String deliveryCompanyName;
        private String deliveryExpressNbr;

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getDeliveryCompanyName() {
            return deliveryCompanyName;
        }

        public void setDeliveryCompanyName(String deliveryCompanyName) {
            this.deliveryCompanyName = deliveryCompanyName;
        }

        public String getDeliveryExpressNbr() {
            return deliveryExpressNbr;
        }

        public void setDeliveryExpressNbr(String deliveryExpressNbr) {
            this.deliveryExpressNbr = deliveryExpressNbr;
        }
    }

    /** The business type of an order (0 O2O, 1/2/4 mall, 3 service, 5 group buy) and its label. */
    public static class ProductOperateType {

        private int operateType;
        /**
         * The label text and both colors are plain strings; turning them into colors is left to
         * the caller.
         */
        private String iconText;
        private String bgColor;
        private String fontColor;

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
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

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }
    }

    /** The community group-buy pickup point of a sub-order. */
    public static class SoCommunityGroupon {

        private String selfPositionName;
        private String detailAddress;
        /**
         * Coordinates are kept as text and must be parsed before any map or distance use; an empty
         * string cannot be parsed as a number.
         */
        private String lat;
        private String lng;
        /**
         * The captain's name and mobile are shown as given, with no format check.
         */
        private String captainName;
        private String captainMobile;
        /**
         * The delivery window bounds are text, with no ordering check between start and end.
         */
        private String startDeliverGoodTime;
        private String endDeliverGoodTime;

        public String getSelfPositionName() {
            return selfPositionName;
        }

        public void setSelfPositionName(String selfPositionName) {
            this.selfPositionName = selfPositionName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getCaptainName() {
            return captainName;
        }

        public void setCaptainName(String captainName) {
            this.captainName = captainName;
        }

        public String getCaptainMobile() {
            return captainMobile;
        }

        public void setCaptainMobile(String captainMobile) {
            this.captainMobile = captainMobile;
        }

        public String getStartDeliverGoodTime() {
            return startDeliverGoodTime;
        }

        public void setStartDeliverGoodTime(String startDeliverGoodTime) {
            this.startDeliverGoodTime = startDeliverGoodTime;
        }

        public String getEndDeliverGoodTime() {
            return endDeliverGoodTime;
        }

        public void setEndDeliverGoodTime(String endDeliverGoodTime) {
            this.endDeliverGoodTime = endDeliverGoodTime;
        }
    }
}

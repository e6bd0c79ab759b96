/*
 * Holds a status envelope and its records as plain mutable state: the outer object carries a code
 * string, a message string, a success flag and a list of nested DataBean records, and each record
 * holds order, payment, receiver, store and service values. Every field is private and is reached
 * only through a matching getter and setter that read or write it directly, with no checks,
 * conversion or copying. Data goes in through setters and comes out through getters, and no call
 * order is required. A field that was never set keeps its Java default: null for references, false
 * for booleans, 0 or 0.0 for numbers. Fields are not volatile and no method takes a lock, so an
 * instance shared across threads needs outside synchronization.
 */
package com.obvario.ecstore.coupon.bean;

import java.util.List;

/**
 * A new instance has code, message and data null and isSuccess returning false. equals and
 * hashCode are not overridden, so two envelopes with the same values are still unequal under
 * equals and hash by identity.
 */
public class CouponUseRecordBean {

    /**
     * Kept as a String, so numeric-looking codes compare as text: "0" and "00" are different under
     * equals, and a caller comparing codes must match the exact text.
     */
    private String code;
    private String message;
    /**
     * Primitive boolean, so "not set" cannot be told apart from false; a caller that needs to know
     * whether a value arrived cannot learn it from this field.
     */
    private boolean success;
    /**
     * Null until setData is called; an empty list and a null list are distinct states, and callers
     * iterating records must guard against null before looping.
     */
    private List<DataBean> data;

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
     * Named with the is prefix for a primitive boolean, so JavaBeans introspection exposes this as
     * a property called "success", not "isSuccess".
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * returned list changes what this envelope holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's reference as-is and accepts null; later changes the caller makes to that
     * same list are visible through getData, since no copy is taken.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it is created with new CouponUseRecordBean.DataBean() and holds no
     * reference to an enclosing envelope; a record can be built or moved between envelopes on its
     * own. Like the outer class, it inherits identity-based equals and hashCode.
     */
    public static class DataBean {

        /**
         * Most fields here are typed Object, so they accept any value, including null, a String, a
         * Number or a Map, and the getters return it unchanged; a reader must check with
         * instanceof before casting, because casting, say, a Double to String throws
         * ClassCastException.
         */
        private Object countDownType;
        private Object countDownTypeStr;
        private Object countDownEndTimeStr;
        private Object countDownSeconds;
        /**
         * Primitive boolean, false until set, so an unset record and one explicitly marked false
         * look the same.
         */
        private boolean completedReturn;
        /**
         * Stored as a binary double, so decimal amounts are not exact: 0.1 + 0.2 gives
         * 0.30000000000000004, and sums or equality checks on amounts need rounding first.
         * Defaults to 0.0 when never set.
         */
        private double couponAmount;
        /**
         * Primitive int defaulting to 0, so a count that was never supplied reads the same as an
         * explicit zero.
         */
        private int couponNum;
        /**
         * This field and the four after it, plus needDeductPay, are ints rather than booleans; any
         * int is stored unchanged, so a value such as 2 or -1 passes through, and callers testing
         * them must decide what non-zero means.
         */
        private int isDeductPay;
        private int isFlqPay;
        private int isPointPay;
        private int isTykPay;
        private int isCardPay;
        private int needDeductPay;
        /**
         * Typed Object while couponAmount is a double, so the two cannot be added or compared
         * directly; orderAmount must first be checked for a Number and converted.
         */
        private Object orderAmount;
        /**
         * One of the few String-typed fields; null until set, with no format check on what is
         * stored.
         */
        private String orderCode;
        /**
         * This and orderCreateTimeStr are independent Strings with no parsing; setting one leaves
         * the other untouched, so the bean does not keep them consistent.
         */
        private String orderCreateTime;
        private String orderCreateTimeStr;
        /**
         * Paired with orderStatusStr but stored separately, so changing the status does not update
         * its text form or the reverse.
         */
        private Object orderStatus;
        private Object orderStatusStr;
        private Object productAmount;
        private Object userId;
        private Object parentOrderCode;
        private Object outOrderCode;
        private Object isLeaf;
        private Object userName;
        private Object sysSource;
        private Object merchantName;
        private Object orderSource;
        private Object orderType;
        private Object orderSourceCode;
        private Object goodReceiverName;
        private Object goodReceiverMobile;
        private Object goodReceiverCity;
        private Object goodReceiverProvince;
        private Object goodReceiverArea;
        private Object goodReceiverProvinceCode;
        private Object goodReceiverCityCode;
        private Object goodReceiverAreaCode;
        private Object goodReceiverAddress;
        /**
         * Kept apart from the province, city, area and address parts above it; setting those parts
         * does not rebuild this value, so it can disagree with them.
         */
        private Object fullGoodReceiverAddress;
        /**
         * Typed Object, so any nested structure stored here is reachable only by casting; the
         * getter returns the same reference, and changes to a mutable value show through every
         * holder.
         */
        private Object orders;
        private Object orderPaymentType;
        private Object orderPaymentTypeStr;
        private Object orderPaymentStatus;
        private Object orderDeliveryFee;
        private Object taxAmount;
        private Object orderPromotionDiscount;
        private Object secondPaymentFlows;
        private Object thirdPaymentFlows;
        /**
         * Stored separately from couponAmount with a different type; nothing in this class checks
         * that the two agree.
         */
        private Object orderPaidByCoupon;
        /**
         * None of the payment amounts from here to needPaymentAmount are linked by code: for
         * example, nothing makes remainPaymentAmount equal paymentAmount minus firstPaymentAmount,
         * so any such rule must be applied by the caller.
         */
        private Object firstPaymentAmount;
        private Object thirdPaymentAmount;
        private Object remainPaymentAmount;
        private Object currentPaymentAmount;
        private Object paymentAmount;
        private Object needPaymentAmount;
        private Object orderGivePoints;
        private Object itemsTotalCount;
        private Object orderPaymentTimeStr;
        private Object shipTimeStr;
        private Object receiveTimeStr;
        private Object orderCompleteDateStr;
        private Object orderCanceOperateType;
        private Object orderCanceOperateTypeContext;
        private Object orderCancelReasonId;
        private Object orderCancelReasonStr;
        private Object orderCsCancelReason;
        private Object orderCancelDateStr;
        private Object operations;
        private Object switches;
        private Object presell;
        private Object orderReferralAmount;
        private Object pmUsedPoints;
        private Object orderShareAmount;
        private Object rebates;
        private Object promotions;
        private Object productOperateType;
        private Object mealType;
        private Object equipCode;
        private Object tableNo;
        private Object tableName;
        private Object mealsNum;
        private Object seqNo;
        private Object change;
        private Object storeId;
        private Object storeName;
        private Object cashier;
        /**
         * Plural name but typed Object, so whether it holds one value or a collection depends only
         * on what a caller stored.
         */
        private Object latestReturnDates;
        private Object serviceCode;
        private Object serviceDateTime;
        private Object serviceDate;
        private Object serviceTimeStart;
        private Object expectArrivalStartTime;
        private Object expectArrivalEndTime;
        private Object deductType;
        private Object deductAmount;
        private Object paymentChannelStr;
        private Object paymentChannelAmount;
        private Object serviceTimeEnd;
        private Object returnIds;
        /**
         * Five general extension slots typed Object; this class gives them no meaning and applies
         * no rule to them.
         */
        private Object extField1;
        private Object extField2;
        private Object extField3;
        private Object extField4;
        private Object extField5;
        private Object salesmanName;
        private Object salesmanId;
        private Object mobile;
        private Object nickname;
        private Object createUserid;
        private Object createUsername;
        private Object packagingFee;
        private Object returnAmount;
        private Object availableReturnProductAmount;
        private Object telPhones;
        private Object csTekGroupId;
        /**
         * Primitive int, so a fractional discount cannot be held: a caller with 2.5 must convert,
         * and (int) 2.5 truncates to 2. It is separate from orderPromotionDiscount, which is typed
         * Object, and defaults to 0.
         */
        private int orderPromotionAndCouponDiscount;

        /**
         * Getter and setter pairs for the Object fields pass references straight through, so a
         * stored mutable object is shared, not copied.
         */
        public Object getCountDownType() {
            return countDownType;
        }

        public void setCountDownType(Object countDownType) {
            this.countDownType = countDownType;
        }

        public Object getCountDownTypeStr() {
            return countDownTypeStr;
        }

        public void setCountDownTypeStr(Object countDownTypeStr) {
            this.countDownTypeStr = countDownTypeStr;
        }

        public Object getCountDownEndTimeStr() {
            return countDownEndTimeStr;
        }

        public void setCountDownEndTimeStr(Object countDownEndTimeStr) {
            this.countDownEndTimeStr = countDownEndTimeStr;
        }

        public Object getCountDownSeconds() {
            return countDownSeconds;
        }

        public void setCountDownSeconds(Object countDownSeconds) {
            this.countDownSeconds = countDownSeconds;
        }

        /**
         * Primitive boolean with an is-prefixed getter, so JavaBeans introspection names this
         * property "completedReturn".
         */
        public boolean isCompletedReturn() {
            return completedReturn;
        }

        public void setCompletedReturn(boolean completedReturn) {
            this.completedReturn = completedReturn;
        }

        /**
         * Returns the primitive value, so the caller gets its own copy and cannot change the
         * stored amount except through the setter.
         */
        public double getCouponAmount() {
            return couponAmount;
        }

        /**
         * Accepts any double, including negative, NaN or infinite values, with no range check.
         */
        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        /**
         * Returns 0 when never set, matching the int default.
         */
        public int getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(int couponNum) {
            this.couponNum = couponNum;
        }

        /**
         * Because the field is an int, the getter uses the get prefix; JavaBeans introspection
         * therefore names this property "isDeductPay", unlike the boolean success whose property
         * drops the is prefix.
         */
        public int getIsDeductPay() {
            return isDeductPay;
        }

        public void setIsDeductPay(int isDeductPay) {
            this.isDeductPay = isDeductPay;
        }

        /**
         * Same naming as getIsDeductPay: the introspected property is "isFlqPay".
         */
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

        /**
         * Same naming again: the introspected property is "isTykPay".
         */
        public int getIsTykPay() {
            return isTykPay;
        }

        public void setIsTykPay(int isTykPay) {
            this.isTykPay = isTykPay;
        }

        public int getIsCardPay() {
            return isCardPay;
        }

        public void setIsCardPay(int isCardPay) {
            this.isCardPay = isCardPay;
        }

        /**
         * Stored as an int, like the is-prefixed flags, but named without is; any int value is
         * returned as stored.
         */
        public int getNeedDeductPay() {
            return needDeductPay;
        }

        public void setNeedDeductPay(int needDeductPay) {
            this.needDeductPay = needDeductPay;
        }

        /**
         * Returns whatever object was stored, or null; callers expecting a number must check its
         * type first.
         */
        public Object getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(Object orderAmount) {
            this.orderAmount = orderAmount;
        }

        /**
         * Null until setOrderCode is called; no trimming or format check is applied.
         */
        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        /**
         * Returns the raw String; no date parsing happens in this class, so format errors surface
         * only in code that parses it.
         */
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

        /**
         * Status is typed Object, so a numeric status and a text status are both accepted and
         * returned unchanged.
         */
        public Object getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Object orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Object getOrderStatusStr() {
            return orderStatusStr;
        }

        public void setOrderStatusStr(Object orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
        }

        public Object getProductAmount() {
            return productAmount;
        }

        public void setProductAmount(Object productAmount) {
            this.productAmount = productAmount;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getParentOrderCode() {
            return parentOrderCode;
        }

        public void setParentOrderCode(Object parentOrderCode) {
            this.parentOrderCode = parentOrderCode;
        }

        public Object getOutOrderCode() {
            return outOrderCode;
        }

        public void setOutOrderCode(Object outOrderCode) {
            this.outOrderCode = outOrderCode;
        }

        /**
         * Despite the is-style field name, this is typed Object with a get-prefixed getter, so its
         * introspected property name is "isLeaf" and it can hold non-boolean values.
         */
        public Object getIsLeaf() {
            return isLeaf;
        }

        public void setIsLeaf(Object isLeaf) {
            this.isLeaf = isLeaf;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getSysSource() {
            return sysSource;
        }

        public void setSysSource(Object sysSource) {
            this.sysSource = sysSource;
        }

        public Object getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(Object merchantName) {
            this.merchantName = merchantName;
        }

        public Object getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(Object orderSource) {
            this.orderSource = orderSource;
        }

        public Object getOrderType() {
            return orderType;
        }

        public void setOrderType(Object orderType) {
            this.orderType = orderType;
        }

        public Object getOrderSourceCode() {
            return orderSourceCode;
        }

        public void setOrderSourceCode(Object orderSourceCode) {
            this.orderSourceCode = orderSourceCode;
        }

        public Object getGoodReceiverName() {
            return goodReceiverName;
        }

        public void setGoodReceiverName(Object goodReceiverName) {
            this.goodReceiverName = goodReceiverName;
        }

        public Object getGoodReceiverMobile() {
            return goodReceiverMobile;
        }

        public void setGoodReceiverMobile(Object goodReceiverMobile) {
            this.goodReceiverMobile = goodReceiverMobile;
        }

        public Object getGoodReceiverCity() {
            return goodReceiverCity;
        }

        public void setGoodReceiverCity(Object goodReceiverCity) {
            this.goodReceiverCity = goodReceiverCity;
        }

        public Object getGoodReceiverProvince() {
            return goodReceiverProvince;
        }

        public void setGoodReceiverProvince(Object goodReceiverProvince) {
            this.goodReceiverProvince = goodReceiverProvince;
        }

        public Object getGoodReceiverArea() {
            return goodReceiverArea;
        }

        public void setGoodReceiverArea(Object goodReceiverArea) {
            this.goodReceiverArea = goodReceiverArea;
        }

        public Object getGoodReceiverProvinceCode() {
            return goodReceiverProvinceCode;
        }

        public void setGoodReceiverProvinceCode(Object goodReceiverProvinceCode) {
            this.goodReceiverProvinceCode = goodReceiverProvinceCode;
        }

        public Object getGoodReceiverCityCode() {
            return goodReceiverCityCode;
        }

        public void setGoodReceiverCityCode(Object goodReceiverCityCode) {
            this.goodReceiverCityCode = goodReceiverCityCode;
        }

        public Object getGoodReceiverAreaCode() {
            return goodReceiverAreaCode;
        }

        public void setGoodReceiverAreaCode(Object goodReceiverAreaCode) {
            this.goodReceiverAreaCode = goodReceiverAreaCode;
        }

        public Object getGoodReceiverAddress() {
            return goodReceiverAddress;
        }

        public void setGoodReceiverAddress(Object goodReceiverAddress) {
            this.goodReceiverAddress = goodReceiverAddress;
        }

        public Object getFullGoodReceiverAddress() {
            return fullGoodReceiverAddress;
        }

        public void setFullGoodReceiverAddress(Object fullGoodReceiverAddress) {
            this.fullGoodReceiverAddress = fullGoodReceiverAddress;
        }

        /**
         * Returns the stored reference; if it is a mutable collection, changes made through it
         * alter this record.
         */
        public Object getOrders() {
            return orders;
        }

        public void setOrders(Object orders) {
            this.orders = orders;
        }

        public Object getOrderPaymentType() {
            return orderPaymentType;
        }

        public void setOrderPaymentType(Object orderPaymentType) {
            this.orderPaymentType = orderPaymentType;
        }

        public Object getOrderPaymentTypeStr() {
            return orderPaymentTypeStr;
        }

        public void setOrderPaymentTypeStr(Object orderPaymentTypeStr) {
            this.orderPaymentTypeStr = orderPaymentTypeStr;
        }

        public Object getOrderPaymentStatus() {
            return orderPaymentStatus;
        }

        public void setOrderPaymentStatus(Object orderPaymentStatus) {
            this.orderPaymentStatus = orderPaymentStatus;
        }

        public Object getOrderDeliveryFee() {
            return orderDeliveryFee;
        }

        public void setOrderDeliveryFee(Object orderDeliveryFee) {
            this.orderDeliveryFee = orderDeliveryFee;
        }

        public Object getTaxAmount() {
            return taxAmount;
        }

        public void setTaxAmount(Object taxAmount) {
            this.taxAmount = taxAmount;
        }

        public Object getOrderPromotionDiscount() {
            return orderPromotionDiscount;
        }

        public void setOrderPromotionDiscount(Object orderPromotionDiscount) {
            this.orderPromotionDiscount = orderPromotionDiscount;
        }

        public Object getSecondPaymentFlows() {
            return secondPaymentFlows;
        }

        public void setSecondPaymentFlows(Object secondPaymentFlows) {
            this.secondPaymentFlows = secondPaymentFlows;
        }

        public Object getThirdPaymentFlows() {
            return thirdPaymentFlows;
        }

        public void setThirdPaymentFlows(Object thirdPaymentFlows) {
            this.thirdPaymentFlows = thirdPaymentFlows;
        }

        /**
         * Returned as stored; a caller reconciling it with getCouponAmount must convert it to a
         * number first.
         */
        public Object getOrderPaidByCoupon() {
            return orderPaidByCoupon;
        }

        public void setOrderPaidByCoupon(Object orderPaidByCoupon) {
            this.orderPaidByCoupon = orderPaidByCoupon;
        }

        public Object getFirstPaymentAmount() {
            return firstPaymentAmount;
        }

        public void setFirstPaymentAmount(Object firstPaymentAmount) {
            this.firstPaymentAmount = firstPaymentAmount;
        }

        public Object getThirdPaymentAmount() {
            return thirdPaymentAmount;
        }

        public void setThirdPaymentAmount(Object thirdPaymentAmount) {
            this.thirdPaymentAmount = thirdPaymentAmount;
        }

        public Object getRemainPaymentAmount() {
            return remainPaymentAmount;
        }

        public void setRemainPaymentAmount(Object remainPaymentAmount) {
            this.remainPaymentAmount = remainPaymentAmount;
        }

        public Object getCurrentPaymentAmount() {
            return currentPaymentAmount;
        }

        public void setCurrentPaymentAmount(Object currentPaymentAmount) {
            this.currentPaymentAmount = currentPaymentAmount;
        }

        public Object getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(Object paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public Object getNeedPaymentAmount() {
            return needPaymentAmount;
        }

        public void setNeedPaymentAmount(Object needPaymentAmount) {
            this.needPaymentAmount = needPaymentAmount;
        }

        public Object getOrderGivePoints() {
            return orderGivePoints;
        }

        public void setOrderGivePoints(Object orderGivePoints) {
            this.orderGivePoints = orderGivePoints;
        }

        public Object getItemsTotalCount() {
            return itemsTotalCount;
        }

        public void setItemsTotalCount(Object itemsTotalCount) {
            this.itemsTotalCount = itemsTotalCount;
        }

        public Object getOrderPaymentTimeStr() {
            return orderPaymentTimeStr;
        }

        public void setOrderPaymentTimeStr(Object orderPaymentTimeStr) {
            this.orderPaymentTimeStr = orderPaymentTimeStr;
        }

        public Object getShipTimeStr() {
            return shipTimeStr;
        }

        public void setShipTimeStr(Object shipTimeStr) {
            this.shipTimeStr = shipTimeStr;
        }

        public Object getReceiveTimeStr() {
            return receiveTimeStr;
        }

        public void setReceiveTimeStr(Object receiveTimeStr) {
            this.receiveTimeStr = receiveTimeStr;
        }

        public Object getOrderCompleteDateStr() {
            return orderCompleteDateStr;
        }

        public void setOrderCompleteDateStr(Object orderCompleteDateStr) {
            this.orderCompleteDateStr = orderCompleteDateStr;
        }

        public Object getOrderCanceOperateType() {
            return orderCanceOperateType;
        }

        public void setOrderCanceOperateType(Object orderCanceOperateType) {
            this.orderCanceOperateType = orderCanceOperateType;
        }

        public Object getOrderCanceOperateTypeContext() {
            return orderCanceOperateTypeContext;
        }

        public void setOrderCanceOperateTypeContext(Object orderCanceOperateTypeContext) {
            this.orderCanceOperateTypeContext = orderCanceOperateTypeContext;
        }

        public Object getOrderCancelReasonId() {
            return orderCancelReasonId;
        }

        public void setOrderCancelReasonId(Object orderCancelReasonId) {
            this.orderCancelReasonId = orderCancelReasonId;
        }

        public Object getOrderCancelReasonStr() {
            return orderCancelReasonStr;
        }

        public void setOrderCancelReasonStr(Object orderCancelReasonStr) {
            this.orderCancelReasonStr = orderCancelReasonStr;
        }

        public Object getOrderCsCancelReason() {
            return orderCsCancelReason;
        }

        public void setOrderCsCancelReason(Object orderCsCancelReason) {
            this.orderCsCancelReason = orderCsCancelReason;
        }

        public Object getOrderCancelDateStr() {
            return orderCancelDateStr;
        }

        public void setOrderCancelDateStr(Object orderCancelDateStr) {
            this.orderCancelDateStr = orderCancelDateStr;
        }

        /**
         * Returned unchanged; whatever structure was stored is shared with every caller that reads
         * it.
         */
        public Object getOperations() {
            return operations;
        }

        public void setOperations(Object operations) {
            this.operations = operations;
        }

        public Object getSwitches() {
            return switches;
        }

        public void setSwitches(Object switches) {
            this.switches = switches;
        }

        public Object getPresell() {
            return presell;
        }

        public void setPresell(Object presell) {
            this.presell = presell;
        }

        public Object getOrderReferralAmount() {
            return orderReferralAmount;
        }

        public void setOrderReferralAmount(Object orderReferralAmount) {
            this.orderReferralAmount = orderReferralAmount;
        }

        public Object getPmUsedPoints() {
            return pmUsedPoints;
        }

        public void setPmUsedPoints(Object pmUsedPoints) {
            this.pmUsedPoints = pmUsedPoints;
        }

        public Object getOrderShareAmount() {
            return orderShareAmount;
        }

        public void setOrderShareAmount(Object orderShareAmount) {
            this.orderShareAmount = orderShareAmount;
        }

        public Object getRebates() {
            return rebates;
        }

        public void setRebates(Object rebates) {
            this.rebates = rebates;
        }

        public Object getPromotions() {
            return promotions;
        }

        public void setPromotions(Object promotions) {
            this.promotions = promotions;
        }

        public Object getProductOperateType() {
            return productOperateType;
        }

        public void setProductOperateType(Object productOperateType) {
            this.productOperateType = productOperateType;
        }

        public Object getMealType() {
            return mealType;
        }

        public void setMealType(Object mealType) {
            this.mealType = mealType;
        }

        public Object getEquipCode() {
            return equipCode;
        }

        public void setEquipCode(Object equipCode) {
            this.equipCode = equipCode;
        }

        public Object getTableNo() {
            return tableNo;
        }

        public void setTableNo(Object tableNo) {
            this.tableNo = tableNo;
        }

        public Object getTableName() {
            return tableName;
        }

        public void setTableName(Object tableName) {
            this.tableName = tableName;
        }

        public Object getMealsNum() {
            return mealsNum;
        }

        public void setMealsNum(Object mealsNum) {
            this.mealsNum = mealsNum;
        }

        public Object getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(Object seqNo) {
            this.seqNo = seqNo;
        }

        public Object getChange() {
            return change;
        }

        public void setChange(Object change) {
            this.change = change;
        }

        public Object getStoreId() {
            return storeId;
        }

        public void setStoreId(Object storeId) {
            this.storeId = storeId;
        }

        public Object getStoreName() {
            return storeName;
        }

        public void setStoreName(Object storeName) {
            this.storeName = storeName;
        }

        public Object getCashier() {
            return cashier;
        }

        public void setCashier(Object cashier) {
            this.cashier = cashier;
        }

        public Object getLatestReturnDates() {
            return latestReturnDates;
        }

        public void setLatestReturnDates(Object latestReturnDates) {
            this.latestReturnDates = latestReturnDates;
        }

        public Object getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(Object serviceCode) {
            this.serviceCode = serviceCode;
        }

        public Object getServiceDateTime() {
            return serviceDateTime;
        }

        public void setServiceDateTime(Object serviceDateTime) {
            this.serviceDateTime = serviceDateTime;
        }

        public Object getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(Object serviceDate) {
            this.serviceDate = serviceDate;
        }

        public Object getServiceTimeStart() {
            return serviceTimeStart;
        }

        public void setServiceTimeStart(Object serviceTimeStart) {
            this.serviceTimeStart = serviceTimeStart;
        }

        public Object getExpectArrivalStartTime() {
            return expectArrivalStartTime;
        }

        public void setExpectArrivalStartTime(Object expectArrivalStartTime) {
            this.expectArrivalStartTime = expectArrivalStartTime;
        }

        public Object getExpectArrivalEndTime() {
            return expectArrivalEndTime;
        }

        public void setExpectArrivalEndTime(Object expectArrivalEndTime) {
            this.expectArrivalEndTime = expectArrivalEndTime;
        }

        public Object getDeductType() {
            return deductType;
        }

        public void setDeductType(Object deductType) {
            this.deductType = deductType;
        }

        public Object getDeductAmount() {
            return deductAmount;
        }

        public void setDeductAmount(Object deductAmount) {
            this.deductAmount = deductAmount;
        }

        public Object getPaymentChannelStr() {
            return paymentChannelStr;
        }

        public void setPaymentChannelStr(Object paymentChannelStr) {
            this.paymentChannelStr = paymentChannelStr;
        }

        public Object getPaymentChannelAmount() {
            return paymentChannelAmount;
        }

        public void setPaymentChannelAmount(Object paymentChannelAmount) {
            this.paymentChannelAmount = paymentChannelAmount;
        }

        public Object getServiceTimeEnd() {
            return serviceTimeEnd;
        }

        public void setServiceTimeEnd(Object serviceTimeEnd) {
            this.serviceTimeEnd = serviceTimeEnd;
        }

        public Object getReturnIds() {
            return returnIds;
        }

        public void setReturnIds(Object returnIds) {
            this.returnIds = returnIds;
        }

        /**
         * Like the other extension getters, returns whatever was stored, or null, with no
         * interpretation.
         */
        public Object getExtField1() {
            return extField1;
        }

        public void setExtField1(Object extField1) {
            this.extField1 = extField1;
        }

        public Object getExtField2() {
            return extField2;
        }

        public void setExtField2(Object extField2) {
            this.extField2 = extField2;
        }

        public Object getExtField3() {
            return extField3;
        }

        public void setExtField3(Object extField3) {
            this.extField3 = extField3;
        }

        public Object getExtField4() {
            return extField4;
        }

        public void setExtField4(Object extField4) {
            this.extField4 = extField4;
        }

        public Object getExtField5() {
            return extField5;
        }

        public void setExtField5(Object extField5) {
            this.extField5 = extField5;
        }

        public Object getSalesmanName() {
            return salesmanName;
        }

        public void setSalesmanName(Object salesmanName) {
            this.salesmanName = salesmanName;
        }

        public Object getSalesmanId() {
            return salesmanId;
        }

        public void setSalesmanId(Object salesmanId) {
            this.salesmanId = salesmanId;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public Object getCreateUserid() {
            return createUserid;
        }

        public void setCreateUserid(Object createUserid) {
            this.createUserid = createUserid;
        }

        public Object getCreateUsername() {
            return createUsername;
        }

        public void setCreateUsername(Object createUsername) {
            this.createUsername = createUsername;
        }

        public Object getPackagingFee() {
            return packagingFee;
        }

        public void setPackagingFee(Object packagingFee) {
            this.packagingFee = packagingFee;
        }

        public Object getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(Object returnAmount) {
            this.returnAmount = returnAmount;
        }

        /**
         * Returned as an Object; no relation to returnAmount or productAmount is enforced here.
         */
        public Object getAvailableReturnProductAmount() {
            return availableReturnProductAmount;
        }

        public void setAvailableReturnProductAmount(Object availableReturnProductAmount) {
            this.availableReturnProductAmount = availableReturnProductAmount;
        }

        public Object getTelPhones() {
            return telPhones;
        }

        public void setTelPhones(Object telPhones) {
            this.telPhones = telPhones;
        }

        public Object getCsTekGroupId() {
            return csTekGroupId;
        }

        public void setCsTekGroupId(Object csTekGroupId) {
            this.csTekGroupId = csTekGroupId;
        }

        /**
         * Returns 0 when never set, so an absent discount and a zero discount read the same.
         */
        public int getOrderPromotionAndCouponDiscount() {
            return orderPromotionAndCouponDiscount;
        }

        /**
         * Takes only an int, so any fractional discount has been truncated or rounded by the
         * caller before it reaches this field.
         */
        public void setOrderPromotionAndCouponDiscount(int orderPromotionAndCouponDiscount) {
            this.orderPromotionAndCouponDiscount = orderPromotionAndCouponDiscount;
        }
    }
}

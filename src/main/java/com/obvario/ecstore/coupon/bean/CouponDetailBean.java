/*
 * Holds a coupon detail record as plain mutable state: an outer holder with a code, a message, two
 * untyped slots and a nested DataBean, and the nested type with the coupon's own attributes.
 * Neither class has logic, validation or any constructor beyond the default, so setters can be
 * called in any order and each getter returns whatever the last setter stored. Values go in only
 * through setters and come out through getters that return the stored reference itself. Unset
 * primitive fields read as zero and unset reference fields read as null, so callers cannot tell a
 * value that was never supplied from a real zero or null.
 */
package com.obvario.ecstore.coupon.bean;

import java.util.List;

/**
 * data stays null until setData is called, so a chain such as getData().getThemeTitle() must check
 * getData() for null first.
 */
public class CouponDetailBean {

    private String code;
    private String message;
    /**
     * errMsg and stackTrace are declared as Object, so they accept a value of any type or null,
     * and callers must check the runtime type before casting.
     */
    private Object errMsg;
    private DataBean data;
    private Object stackTrace;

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

    public Object getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(Object errMsg) {
        this.errMsg = errMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(Object stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * Being a static nested type, it can be built without an outer instance, as new
     * CouponDetailBean.DataBean(), and then attached with setData. It keeps no link back to a
     * holder, so one DataBean can be attached to several holders, and a change made through one of
     * them shows in all.
     */
    public static class DataBean {

        private String couponThemeId;
        private String themeTitle;
        /**
         * Int fields such as this start at 0, so a record that was never filled in cannot be told
         * apart from one explicitly set to 0.
         */
        private int effdateCalcMethod;
        private Object startTimeConfig;
        private Object endTimeConfig;
        /**
         * startTime and endTime are independent longs with no check that startTime is not after
         * endTime; both read 0 until set.
         */
        private long startTime;
        private long endTime;
        private int effDays;
        private int couponDiscountType;
        /**
         * Amounts here are doubles, so decimal values are stored in binary floating point and sums
         * can drift. For example, 0.1 + 0.2 gives 0.30000000000000004, so round the result before
         * comparing or displaying it.
         */
        private double couponAmount;
        private Object couponDiscount;
        private double couponValue;
        private int individualLimit;
        /**
         * Setters store the given value without any range check, so negative or out-of-range
         * numbers are kept exactly as passed.
         */
        private double useLimit;
        private int totalLimit;
        private int drawedCoupons;
        private int overFlg;
        private int userOverFlg;
        private Object useUpLimit;
        private String couponUnit;
        private long realCouponThemeId;
        private int receiveStatus;
        private long merchantId;
        private int themeType;
        private String themeDesc;
        private int userDayOverFlg;
        private int couponDeductionType;
        private String useRule;
        /**
         * isStarted, startTimeConfig, couponDiscount, useUpLimit, fTypeId and eventId are typed
         * Object, so they hold any value and start as null. Readers must test the runtime type
         * before using them.
         */
        private Object isStarted;
        private String weekDay;
        private String timeSlot;
        private Object fTypeId;
        private int hasLast;
        private int hasUniversal;
        private int payForVirtual;
        private int hasRandom;
        /**
         * couponThreshold is kept as text, so any arithmetic on it first needs a parse step, and
         * that step can fail on malformed input.
         */
        private String couponThreshold;
        private Object eventId;
        private String storeNames;
        /**
         * Both lists start as null rather than empty, so callers must check for null before
         * iterating.
         */
        private List<Long> merchantIds;
        private List<?> releaseChannels;

        public String getCouponThemeId() {
            return couponThemeId;
        }

        public void setCouponThemeId(String couponThemeId) {
            this.couponThemeId = couponThemeId;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
        }

        public int getEffdateCalcMethod() {
            return effdateCalcMethod;
        }

        public void setEffdateCalcMethod(int effdateCalcMethod) {
            this.effdateCalcMethod = effdateCalcMethod;
        }

        public Object getStartTimeConfig() {
            return startTimeConfig;
        }

        public void setStartTimeConfig(Object startTimeConfig) {
            this.startTimeConfig = startTimeConfig;
        }

        public Object getEndTimeConfig() {
            return endTimeConfig;
        }

        public void setEndTimeConfig(Object endTimeConfig) {
            this.endTimeConfig = endTimeConfig;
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

        public int getEffDays() {
            return effDays;
        }

        public void setEffDays(int effDays) {
            this.effDays = effDays;
        }

        public int getCouponDiscountType() {
            return couponDiscountType;
        }

        public void setCouponDiscountType(int couponDiscountType) {
            this.couponDiscountType = couponDiscountType;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public Object getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(Object couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public double getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(double couponValue) {
            this.couponValue = couponValue;
        }

        public int getIndividualLimit() {
            return individualLimit;
        }

        public void setIndividualLimit(int individualLimit) {
            this.individualLimit = individualLimit;
        }

        public double getUseLimit() {
            return useLimit;
        }

        public void setUseLimit(double useLimit) {
            this.useLimit = useLimit;
        }

        public int getTotalLimit() {
            return totalLimit;
        }

        public void setTotalLimit(int totalLimit) {
            this.totalLimit = totalLimit;
        }

        public int getDrawedCoupons() {
            return drawedCoupons;
        }

        public void setDrawedCoupons(int drawedCoupons) {
            this.drawedCoupons = drawedCoupons;
        }

        public int getOverFlg() {
            return overFlg;
        }

        public void setOverFlg(int overFlg) {
            this.overFlg = overFlg;
        }

        public int getUserOverFlg() {
            return userOverFlg;
        }

        public void setUserOverFlg(int userOverFlg) {
            this.userOverFlg = userOverFlg;
        }

        public Object getUseUpLimit() {
            return useUpLimit;
        }

        public void setUseUpLimit(Object useUpLimit) {
            this.useUpLimit = useUpLimit;
        }

        public String getCouponUnit() {
            return couponUnit;
        }

        public void setCouponUnit(String couponUnit) {
            this.couponUnit = couponUnit;
        }

        public long getRealCouponThemeId() {
            return realCouponThemeId;
        }

        public void setRealCouponThemeId(long realCouponThemeId) {
            this.realCouponThemeId = realCouponThemeId;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public int getThemeType() {
            return themeType;
        }

        public void setThemeType(int themeType) {
            this.themeType = themeType;
        }

        public String getThemeDesc() {
            return themeDesc;
        }

        public void setThemeDesc(String themeDesc) {
            this.themeDesc = themeDesc;
        }

        public int getUserDayOverFlg() {
            return userDayOverFlg;
        }

        public void setUserDayOverFlg(int userDayOverFlg) {
            this.userDayOverFlg = userDayOverFlg;
        }

        public int getCouponDeductionType() {
            return couponDeductionType;
        }

        public void setCouponDeductionType(int couponDeductionType) {
            this.couponDeductionType = couponDeductionType;
        }

        public String getUseRule() {
            return useRule;
        }

        public void setUseRule(String useRule) {
            this.useRule = useRule;
        }

        /**
         * The return type is Object rather than boolean, so the JavaBeans naming rule reads this
         * getter as a property named isStarted, not started.
         */
        public Object getIsStarted() {
            return isStarted;
        }

        public void setIsStarted(Object isStarted) {
            this.isStarted = isStarted;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }

        public String getTimeSlot() {
            return timeSlot;
        }

        public void setTimeSlot(String timeSlot) {
            this.timeSlot = timeSlot;
        }

        /**
         * Under the JavaBeans rule, a name whose part after get starts with two capitals keeps
         * that part unchanged. Bean tools therefore see a property named FTypeId, not fTypeId,
         * which matters for any name-based mapping.
         */
        public Object getFTypeId() {
            return fTypeId;
        }

        public void setFTypeId(Object fTypeId) {
            this.fTypeId = fTypeId;
        }

        public int getHasLast() {
            return hasLast;
        }

        public void setHasLast(int hasLast) {
            this.hasLast = hasLast;
        }

        public int getHasUniversal() {
            return hasUniversal;
        }

        public void setHasUniversal(int hasUniversal) {
            this.hasUniversal = hasUniversal;
        }

        public int getPayForVirtual() {
            return payForVirtual;
        }

        public void setPayForVirtual(int payForVirtual) {
            this.payForVirtual = payForVirtual;
        }

        public int getHasRandom() {
            return hasRandom;
        }

        public void setHasRandom(int hasRandom) {
            this.hasRandom = hasRandom;
        }

        public String getCouponThreshold() {
            return couponThreshold;
        }

        public void setCouponThreshold(String couponThreshold) {
            this.couponThreshold = couponThreshold;
        }

        public Object getEventId() {
            return eventId;
        }

        public void setEventId(Object eventId) {
            this.eventId = eventId;
        }

        public String getStoreNames() {
            return storeNames;
        }

        public void setStoreNames(String storeNames) {
            this.storeNames = storeNames;
        }

        /**
         * Returns the held list itself, not a copy, so edits the caller makes to the returned list
         * change this bean's state.
         */
        public List<Long> getMerchantIds() {
            return merchantIds;
        }

        /**
         * Keeps the caller's list reference without copying it, so later edits to that list show
         * through getMerchantIds, and passing null clears the field.
         */
        public void setMerchantIds(List<Long> merchantIds) {
            this.merchantIds = merchantIds;
        }

        /**
         * Because of the wildcard type, callers can read elements only as Object and cannot add
         * anything but null through this reference.
         */
        public List<?> getReleaseChannels() {
            return releaseChannels;
        }

        /**
         * Accepts a list of any element type and keeps the same reference, so the caller and the
         * bean share the list.
         */
        public void setReleaseChannels(List<?> releaseChannels) {
            this.releaseChannels = releaseChannels;
        }
    }
}

/*
 * Holds one coupon theme record as public fields with matching getters and setters. It adds three
 * derived views of receiveStatus: whether the coupon can be claimed, the label to show, and the
 * color to show it in. getCouponColor builds on getIsGetCoupon, so both follow the same
 * receiveStatus == 1 rule. Apart from the setters, no method changes state.
 */
package com.obvario.ecstore.base.network;

import com.obvario.ecstore.utils.ColorUtil;

import java.util.List;

/**
 * Fields are public and also have accessors, so callers may read or write either way. The derived
 * getters read receiveStatus directly, so they see a value set through either path.
 */
public class CouponBean {

    public String couponId;
    public String couponThemeId;
    public String themeTitle;
    /**
     * Boxed numeric fields like this one stay null until set, while primitive ones such as
     * startTimeConfig start at 0. Comparing a boxed field with == against an int unboxes it, which
     * throws NullPointerException when the field is null.
     */
    public Integer effdateCalcMethod;
    /**
     * There are two time pairs, the configured startTimeConfig/endTimeConfig and the actual
     * startTime/endTime. Nothing in this class checks that start is not after end, and the
     * accessors pass the values through unchanged.
     */
    public long startTimeConfig;
    public long endTimeConfig;
    public long startTime;
    public long endTime;
    public String effDays;
    public Integer isStarted;
    public Integer couponDiscountType;
    public double couponAmount;
    public Integer individualLimit;
    public Double useLimit;
    public Integer totalLimit;
    public Integer drawedCoupons;
    public Integer overFlg;
    public Integer userOverFlg;
    /**
     * couponValue is boxed and can be null, whereas couponValueNow is a primitive double that
     * reads as 0.0 when never set. Code that treats null as "missing" therefore works only for
     * couponValue.
     */
    public Double couponValue;
    public double couponValueNow;
    public String couponUnit;
    public Long realCouponThemeId;
    /**
     * Drives all three derived getters below: 1 means claimable, 2 selects the all-claimed label,
     * and any other value selects the claimed label. It must be non-null before those getters run,
     * since each one unboxes it.
     */
    public Integer receiveStatus;
    public long merchantId;
    public Integer themeType;
    public String themeDesc;
    /**
     * Typed as Object, so it holds whatever runtime shape it was given; callers must check the
     * type before casting. The same holds for fTypeId and eventId.
     */
    public Object userDayOverFlg;
    /**
     * Unlike the primitive merchantId, this can be null. The getter returns this same list
     * reference, so changes made through it affect the bean.
     */
    public List<Long> merchantIds;
    public Integer couponDeductionType;
    public String useRule;
    /**
     * The element type is unspecified, so elements can only be read as Object.
     */
    public List<?> releaseChannels;
    public String weekDay;
    public String timeSlot;
    public String storeNames;
    public Object fTypeId;
    /**
     * Primitive, unlike most neighbouring flags such as hasLast and hasUniversal, so it reads 0
     * rather than null when unset; hasRandom behaves the same way.
     */
    public int payForVirtual;
    public Integer hasLast;
    public Integer hasUniversal;
    public int hasRandom;
    public String couponThreshold;
    public Object eventId;
    public Double useUpLimit;
    public Integer couponDiscount;

    /**
     * True only when receiveStatus is 1; for example, 2 or 3 both give false.
     */
    public boolean getIsGetCoupon(){
        if(receiveStatus == 1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Maps 1 to 立即领取 (claim now), 2 to 已领完 (all claimed), and every other value, such as 0 or 3,
     * to 已领取 (claimed).
     */
    public String getCouponGetState(){
        if(receiveStatus == 1){
            return "立即领取";
        }else if(receiveStatus == 2){
                return "已领完";
        }else{
            return "已领取";
        }
    }

    /**
     * Delegates to getIsGetCoupon, so status 1 gets #FF5F15 while status 2 and all other statuses
     * share the gray #BABABA, even though getCouponGetState gives them different labels. The
     * second argument is passed unchanged to ColorUtil.hex2Int.
     */
    public int getCouponColor(){
        if(getIsGetCoupon()){
            return ColorUtil.hex2Int("#FF5F15", -65536);
        }else{
            return ColorUtil.hex2Int("#BABABA", -65536);
        }
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponThemeId() {
        return couponThemeId;
    }

    public double getCouponValueNow() {
        return couponValueNow;
    }

    public void setCouponValueNow(double couponValueNow) {
        this.couponValueNow = couponValueNow;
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

    public Integer getEffdateCalcMethod() {
        return effdateCalcMethod;
    }

    public int getPayForVirtual() {
        return payForVirtual;
    }

    public void setPayForVirtual(int payForVirtual) {
        this.payForVirtual = payForVirtual;
    }

    public void setEffdateCalcMethod(Integer effdateCalcMethod) {
        this.effdateCalcMethod = effdateCalcMethod;
    }

    public long getStartTimeConfig() {
        return startTimeConfig;
    }

    public void setStartTimeConfig(long startTimeConfig) {
        this.startTimeConfig = startTimeConfig;
    }

    public long getEndTimeConfig() {
        return endTimeConfig;
    }

    public void setEndTimeConfig(long endTimeConfig) {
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

    public String getEffDays() {
        return effDays;
    }

    public void setEffDays(String effDays) {
        this.effDays = effDays;
    }

    public Integer getCouponDiscountType() {
        return couponDiscountType;
    }

    public void setCouponDiscountType(Integer couponDiscountType) {
        this.couponDiscountType = couponDiscountType;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Integer getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(Integer couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public Double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(Double couponValue) {
        this.couponValue = couponValue;
    }

    public Integer getIndividualLimit() {
        return individualLimit;
    }

    public void setIndividualLimit(Integer individualLimit) {
        this.individualLimit = individualLimit;
    }

    public Double getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(Double useLimit) {
        this.useLimit = useLimit;
    }

    public Integer getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(Integer totalLimit) {
        this.totalLimit = totalLimit;
    }

    public Integer getDrawedCoupons() {
        return drawedCoupons;
    }

    public void setDrawedCoupons(Integer drawedCoupons) {
        this.drawedCoupons = drawedCoupons;
    }

    public Integer getOverFlg() {
        return overFlg;
    }

    public void setOverFlg(Integer overFlg) {
        this.overFlg = overFlg;
    }

    public Integer getUserOverFlg() {
        return userOverFlg;
    }

    public void setUserOverFlg(Integer userOverFlg) {
        this.userOverFlg = userOverFlg;
    }

    public Double getUseUpLimit() {
        return useUpLimit;
    }

    public void setUseUpLimit(Double useUpLimit) {
        this.useUpLimit = useUpLimit;
    }

    public String getCouponUnit() {
        return couponUnit;
    }

    public void setCouponUnit(String couponUnit) {
        this.couponUnit = couponUnit;
    }

    public Long getRealCouponThemeId() {
        return realCouponThemeId;
    }

    public void setRealCouponThemeId(Long realCouponThemeId) {
        this.realCouponThemeId = realCouponThemeId;
    }

    public Integer getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(Integer receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getThemeType() {
        return themeType;
    }

    public void setThemeType(Integer themeType) {
        this.themeType = themeType;
    }

    public String getThemeDesc() {
        return themeDesc;
    }

    public void setThemeDesc(String themeDesc) {
        this.themeDesc = themeDesc;
    }

    public Object getUserDayOverFlg() {
        return userDayOverFlg;
    }

    public void setUserDayOverFlg(Object userDayOverFlg) {
        this.userDayOverFlg = userDayOverFlg;
    }

    public List<Long> getMerchantIds() {
        return merchantIds;
    }

    public void setMerchantIds(List<Long> merchantIds) {
        this.merchantIds = merchantIds;
    }

    public Integer getCouponDeductionType() {
        return couponDeductionType;
    }

    public void setCouponDeductionType(Integer couponDeductionType) {
        this.couponDeductionType = couponDeductionType;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public Integer getIsStarted() {
        return isStarted;
    }

    public void setIsStarted(Integer isStarted) {
        this.isStarted = isStarted;
    }

    public List<?> getReleaseChannels() {
        return releaseChannels;
    }

    public void setReleaseChannels(List<?> releaseChannels) {
        this.releaseChannels = releaseChannels;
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

    public Object getfTypeId() {
        return fTypeId;
    }

    public void setfTypeId(Object fTypeId) {
        this.fTypeId = fTypeId;
    }

    public Integer getHasLast() {
        return hasLast;
    }

    public void setHasLast(Integer hasLast) {
        this.hasLast = hasLast;
    }

    public Integer getHasUniversal() {
        return hasUniversal;
    }

    public void setHasUniversal(Integer hasUniversal) {
        this.hasUniversal = hasUniversal;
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
}

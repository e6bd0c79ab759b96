/*
 * Holds one coupon's data as a mutable bean: plain getters and setters for each field, plus a few
 * getters that turn receiveStatus and isAvailable into a label, a color and an enabled flag.
 * Instances move between Android components through Parcelable. writeToParcel writes every field
 * in one fixed sequence, the Parcel constructor reads them back in that same sequence, and CREATOR
 * links the framework to that constructor. init copies a subset of fields from a network
 * CouponBean onto an existing instance and leaves the rest as they were.
 */
package com.obvario.ecstore.coupon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.utils.ColorUtil;

import java.util.List;

/**
 * Instances come either from the no-arg constructor or from a Parcel. With the no-arg constructor
 * every field keeps its Java default (0, 0.0, false or null) except isAvailable, which starts at
 * 1. With a Parcel every field is overwritten from the stream.
 */
public class CouponItemBean implements Parcelable {

    /**
     * Parceled as a single byte, 1 for true and 0 for false, because Parcel here is given
     * writeByte rather than a boolean write.
     */
    private boolean canSelect;

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * A separate amount from couponValue and couponValueNow. init never sets it, so it keeps its
     * old value across init and travels only through the parcel.
     */
    private double couponActuallyShareAmount;

    public double getCouponActuallyShareAmount() {
        return couponActuallyShareAmount;
    }

    public void setCouponActuallyShareAmount(double couponActuallyShareAmount) {
        this.couponActuallyShareAmount = couponActuallyShareAmount;
    }

    /**
     * Kept as a double and parceled with writeDouble/readDouble. init leaves it unchanged.
     */
    private double useNum;

    public double getUseNum() {
        return useNum;
    }

    public void setUseNum(double useNum) {
        this.useNum = useNum;
    }

    /**
     * An int flag that is kept apart from canSelect; no code here updates one from the other,
     * though both are parceled.
     */
    private int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * 优惠券使用状态 用判断是否选中
     * 1 可用  0 不可用
     */
    private int isAvailable = 1;

    /**
     * Returns the raw value. The initializer default of 1 only holds for beans made with the
     * no-arg constructor, because the Parcel constructor overwrites it with whatever was written.
     */
    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * 优惠券主题id
     */
    private String couponThemeId;

    public String getCouponThemeId() {
        return couponThemeId;
    }

    public void setCouponThemeId(String couponThemeId) {
        this.couponThemeId = couponThemeId;
    }

    /**
     * 优惠券的名称
     */
    private String themeTitle;

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }


    /**
     * 优惠券的生效方式
     */
    private int effdateCalcMethod;

    public int getEffdateCalcMethod() {
        return effdateCalcMethod;
    }

    public void setEffdateCalcMethod(int effdateCalcMethod) {
        this.effdateCalcMethod = effdateCalcMethod;
    }

    /**
     * 有效期开始时间
     */
    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    /**
     * True only when receiveStatus is exactly 1. Status 2, 0 or any other value gives false. Both
     * color getters branch on this result.
     */
    public boolean getIsGetCoupon() {
        return receiveStatus == 1;
    }

    /**
     * Maps receiveStatus to a label. For example, 1 gives "立即领取", 2 gives "已领完", and 0, 3 or -1
     * all fall to the last branch, "已领取". So any status outside 1 and 2 reads as already received.
     */
    public String getCouponGetState() {
        return receiveStatus == 1 ? "立即领取" : receiveStatus == 2 ? "已领完" : "已领取";
    }


    /**
     * Picks "#FF4050" when getIsGetCoupon is true and "#BABABA" otherwise, passing 0xFFFF0000 as
     * the second argument to ColorUtil.hex2Int in both cases. For example, receiveStatus 2 gives
     * the "#BABABA" branch.
     */
    public int getCouponColor() {
        return getIsGetCoupon() ? ColorUtil.hex2Int("#FF4050", 0xFFFF0000) : ColorUtil.hex2Int("#BABABA", 0xFFFF0000);
    }

    /**
     * Same choice as getCouponColor but with "#ffffff" for a claimable coupon, which is paired
     * with 0xffffffff. The non-claimable case uses "#BABABA" with 0xFFFF0000.
     */
    public int getOfflineCouponColor() {
        return getIsGetCoupon() ? ColorUtil.hex2Int("#ffffff", 0xffffffff) : ColorUtil.hex2Int("#BABABA", 0xFFFF0000);
    }

    /**
     * True only when isAvailable is exactly 1. A freshly constructed bean is enabled because of
     * the field's initializer; 0, 2 or any other value makes it disabled.
     */
    public boolean isCouponsEnable() {
        return isAvailable == 1;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 有效期结束时间
     */
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 有效天数
     */
    private String effDays;

    public String getEffDays() {
        return effDays;
    }

    public void setEffDays(String effDays) {
        this.effDays = effDays;
    }

    /**
     * 优惠券类型
     */
    private int couponDiscountType;

    public int getCouponDiscountType() {
        return couponDiscountType;
    }

    public void setCouponDiscountType(int couponDiscountType) {
        this.couponDiscountType = couponDiscountType;
    }

    /**
     * 优惠额度
     */
    private double couponAmount;

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * 优惠券描述
     */
    private String couponDiscount;

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    /**
     * 优惠金额
     */
    private double couponValue;

    public double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    /**
     * 个人领取限制
     */
    private int individualLimit;

    public int getIndividualLimit() {
        return individualLimit;
    }

    public void setIndividualLimit(int individualLimit) {
        this.individualLimit = individualLimit;
    }

    /**
     * 使用限制
     */
    private int useLimit;

    public int getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(int useLimit) {
        this.useLimit = useLimit;
    }

    /**
     * 数量
     */
    private int totalLimit;

    public int getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    /**
     * 已领数量
     */
    private int drawedCoupons;

    public int getDrawedCoupons() {
        return drawedCoupons;
    }

    public void setDrawedCoupons(int drawedCoupons) {
        this.drawedCoupons = drawedCoupons;
    }

    /**
     * 是否可以领取
     */
    private int overFlg;

    public int getOverFlg() {
        return overFlg;
    }

    public void setOverFlg(int overFlg) {
        this.overFlg = overFlg;
    }

    /**
     * These accessors appear above the userOverFlg declaration, which Java allows; the field is
     * the one declared just below.
     */
    public int getUserOverFlg() {
        return userOverFlg;
    }

    public void setUserOverFlg(int userOverFlg) {
        this.userOverFlg = userOverFlg;
    }

    /**
     * 是否可以领取
     */
    private int userOverFlg;

    /**
     * 已使用额度 优惠券额度
     */
    private String useUpLimit;

    public String getUseUpLimit() {
        return useUpLimit;
    }

    public void setUseUpLimit(String useUpLimit) {
        this.useUpLimit = useUpLimit;
    }

    /**
     * 优惠券单位
     */
    private String couponUnit;

    public String getCouponUnit() {
        return couponUnit;
    }

    public void setCouponUnit(String couponUnit) {
        this.couponUnit = couponUnit;
    }

    /**
     * 优惠券ID
     */
    private long realCouponThemeId;

    public long getRealCouponThemeId() {
        return realCouponThemeId;
    }

    public void setRealCouponThemeId(long realCouponThemeId) {
        this.realCouponThemeId = realCouponThemeId;
    }


    /**
     * 领取状态。1-立即领取,2-已领完,其他-已领取
     */
    private int receiveStatus;

    /**
     * The derived getters compare this value only against 1 and 2, so every other value shares one
     * display path.
     */
    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    /**
     * 商家id
     */
    private String merchantId;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * 线上线下类型
     */
    private int themeType;

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    /**
     * 优惠券描述
     */
    private String themeDesc;

    public String getThemeDesc() {
        return themeDesc;
    }

    public void setThemeDesc(String themeDesc) {
        this.themeDesc = themeDesc;
    }


    /**
     * 用户当天领取是否超过数量限制
     */
    private String userDayOverFlg;

    public String getUserDayOverFlg() {
        return userDayOverFlg;
    }

    public void setUserDayOverFlg(String userDayOverFlg) {
        this.userDayOverFlg = userDayOverFlg;
    }

    /**
     * 可以使用优惠券的商家
     */
    private String merchantIds;

    public String getMerchantIds() {
        return merchantIds;
    }

    public void setMerchantIds(String merchantIds) {
        this.merchantIds = merchantIds;
    }

    /**
     * 优惠券抵扣类型
     */
    private int couponDeductionType;

    public int getCouponDeductionType() {
        return couponDeductionType;
    }

    public void setCouponDeductionType(int couponDeductionType) {
        this.couponDeductionType = couponDeductionType;
    }

    /**
     * 使用规则描述
     */
    private String useRule;

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    /**
     * 是否开始
     */
    private int isStarted;

    public int getIsStarted() {
        return isStarted;
    }

    public void setIsStarted(int isStarted) {
        this.isStarted = isStarted;
    }

    /**
     * 渠道
     */
    private List<String> releaseChannels;

    /**
     * Returns the stored list itself, so changes made by a caller show up in this bean and in
     * anything later written to a Parcel.
     */
    public List<String> getReleaseChannels() {
        return releaseChannels;
    }

    public void setReleaseChannels(List<String> releaseChannels) {
        this.releaseChannels = releaseChannels;
    }

    /**
     * 使用时间（星期）
     */
    private String weekDay;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    /**
     * 使用时间段
     */
    private String timeSlot;

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    /**
     * 商品分类
     */
    private String fTypeId;

    public String getfTypeId() {
        return fTypeId;
    }

    public void setfTypeId(String fTypeId) {
        this.fTypeId = fTypeId;
    }

    /**
     * 是否即将结束
     */
    private int hasLast;

    public int getHasLast() {
        return hasLast;
    }

    public void setHasLast(int hasLast) {
        this.hasLast = hasLast;
    }

    /**
     * 是否是通用优惠券
     */
    private int hasUniversal;

    public int getHasUniversal() {
        return hasUniversal;
    }

    public void setHasUniversal(int hasUniversal) {
        this.hasUniversal = hasUniversal;
    }

    /**
     * 是否是红包
     */
    private int hasRandom;

    public int getHasRandom() {
        return hasRandom;
    }

    public void setHasRandom(int hasRandom) {
        this.hasRandom = hasRandom;
    }

    /**
     * 额度门限显示文案
     */
    private String couponThreshold;

    public String getCouponThreshold() {
        return couponThreshold;
    }

    public void setCouponThreshold(String couponThreshold) {
        this.couponThreshold = couponThreshold;
    }

    /**
     * 领券活动id
     */
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * 适用的门店
     */
    private String storeNames;

    public String getStoreNames() {
        return storeNames;
    }

    public void setStoreNames(String storeNames) {
        this.storeNames = storeNames;
    }

    /**
     * 适用平台
     */
    private int applicablePlatform;

    public int getApplicablePlatform() {
        return applicablePlatform;
    }

    public void setApplicablePlatform(int applicablePlatform) {
        this.applicablePlatform = applicablePlatform;
    }

    private int canShare;

    public int getCanShare() {
        return canShare;
    }

    public void setCanShare(int canShare) {
        this.canShare = canShare;
    }

    private int canUseCounpon;

    public int getCanUseCounpon() {
        return canUseCounpon;
    }

    public void setCanUseCounpon(int canUseCounpon) {
        this.canUseCounpon = canUseCounpon;
    }


    /**
     * 指定领取渠道
     */
    private List<String> channelCodes;

    /**
     * Returns the stored reference without copying. The setter likewise keeps the caller's list
     * object.
     */
    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    /**
     * 优惠券编码
     */
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * 优惠券id
     */
    private long couponId;

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    /**
     * 优惠券限制类型
     */
    private int couponLimitType;

    public int getCouponLimitType() {
        return couponLimitType;
    }

    public void setCouponLimitType(int couponLimitType) {
        this.couponLimitType = couponLimitType;
    }

    /**
     * 优惠券使用类型
     */
    private int couponUseType;

    public int getCouponUseType() {
        return couponUseType;
    }

    public void setCouponUseType(int couponUseType) {
        this.couponUseType = couponUseType;
    }

    /**
     * 优惠券实际抵用金额
     */
    private double couponValueNow;

    public double getCouponValueNow() {
        return couponValueNow;
    }

    public void setCouponValueNow(double couponValueNow) {
        this.couponValueNow = couponValueNow;
    }

    /**
     * 优惠券结束时间
     */
    private String endTimeStr;

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    /**
     * 商家名称
     */
    private String merchantName;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * 优惠额度字段
     */
    private String moneyRule;

    public String getMoneyRule() {
        return moneyRule;
    }

    public void setMoneyRule(String moneyRule) {
        this.moneyRule = moneyRule;
    }

    /**
     * 是否是过期优惠券
     */
    private int overDate;

    public int getOverDate() {
        return overDate;
    }

    public void setOverDate(int overDate) {
        this.overDate = overDate;
    }

    /**
     * 支付限制文案
     */
    private String payLimitStr;

    public String getPayLimitStr() {
        return payLimitStr;
    }

    public void setPayLimitStr(String payLimitStr) {
        this.payLimitStr = payLimitStr;
    }

    /**
     * 优惠券描述
     */
    private String refDescription;

    public String getRefDescription() {
        return refDescription;
    }

    public void setRefDescription(String refDescription) {
        this.refDescription = refDescription;
    }

    /**
     * 优惠券开始时间
     */
    private String startTimeStr;

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    /**
     * 优惠券主题id
     */
    private long themeId;

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    /**
     * 优惠券状态
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 优惠券使用范围
     */
    private int useRange;

    public int getUseRange() {
        return useRange;
    }

    public void setUseRange(int useRange) {
        this.useRange = useRange;
    }

    /**
     * 使用规则
     */
    private List<String> userPayLimit;

    /**
     * Same reference-sharing as the other list getters; null unless set or read from a Parcel that
     * held a list.
     */
    public List<String> getUserPayLimit() {
        return userPayLimit;
    }

    public void setUserPayLimit(List<String> userPayLimit) {
        this.userPayLimit = userPayLimit;
    }

    /**
     * 是否是礼卡
     */
    private int payForVirtual;

    public int getPayForVirtual() {
        return payForVirtual;
    }

    public void setPayForVirtual(int payForVirtual) {
        this.payForVirtual = payForVirtual;
    }

    /**
     * Android finds this public static field to rebuild beans. createFromParcel hands the stream
     * to the Parcel constructor, and newArray returns an array of the requested size filled with
     * nulls.
     */
    public static final Creator<CouponItemBean> CREATOR = new Creator<CouponItemBean>() {
        @Override
        public CouponItemBean createFromParcel(Parcel in) {
            return new CouponItemBean(in);
        }

        @Override
        public CouponItemBean[] newArray(int size) {
            return new CouponItemBean[size];
        }
    };

    /**
     * Parcel carries no field names, so each value is taken purely by position. Every read here
     * must match writeToParcel in order and type. If one write is added or moved without the
     * matching read, every later field is decoded from the wrong bytes; for example, an extra
     * writeInt before themeTitle would make themeTitle's readString consume that int.
     */
    protected CouponItemBean(Parcel in) {
        couponThemeId = in.readString();
        themeTitle = in.readString();
        effdateCalcMethod = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        effDays = in.readString();
        couponDiscountType = in.readInt();
        couponAmount = in.readDouble();
        couponDiscount = in.readString();
        couponValue = in.readDouble();
        individualLimit = in.readInt();
        useLimit = in.readInt();
        totalLimit = in.readInt();
        drawedCoupons = in.readInt();
        overFlg = in.readInt();
        userOverFlg = in.readInt();
        useUpLimit = in.readString();
        couponUnit = in.readString();
        realCouponThemeId = in.readLong();
        receiveStatus = in.readInt();
        merchantId = in.readString();
        themeType = in.readInt();
        themeDesc = in.readString();
        userDayOverFlg = in.readString();
        merchantIds = in.readString();
        couponDeductionType = in.readInt();
        useRule = in.readString();
        isStarted = in.readInt();
        // A null list written with writeStringList comes back as null here, and an empty list
        // comes back as an empty list.
        releaseChannels = in.createStringArrayList();
        weekDay = in.readString();
        timeSlot = in.readString();
        fTypeId = in.readString();
        hasLast = in.readInt();
        hasUniversal = in.readInt();
        hasRandom = in.readInt();
        couponThreshold = in.readString();
        eventId = in.readString();
        storeNames = in.readString();
        applicablePlatform = in.readInt();
        canShare = in.readInt();
        canUseCounpon = in.readInt();
        channelCodes = in.createStringArrayList();
        couponCode = in.readString();
        couponId = in.readLong();
        couponLimitType = in.readInt();
        couponUseType = in.readInt();
        couponValueNow = in.readDouble();
        endTimeStr = in.readString();
        merchantName = in.readString();
        moneyRule = in.readString();
        overDate = in.readInt();
        payLimitStr = in.readString();
        refDescription = in.readString();
        startTimeStr = in.readString();
        themeId = in.readLong();
        type = in.readInt();
        useRange = in.readInt();
        userPayLimit = in.createStringArrayList();
        payForVirtual = in.readInt();
        // Any nonzero byte becomes true, which matches the 1/0 byte that writeToParcel writes.
        canSelect = in.readByte() != 0;
        couponActuallyShareAmount = in.readDouble();
        useNum = in.readDouble();
        selected = in.readInt();
        // Read last, mirroring the write order. This replaces the initializer's default of 1 with
        // the parceled value.
        isAvailable = in.readInt();
    }

    /**
     * Leaves every list and String null, every number zero and canSelect false, while isAvailable
     * starts at 1, so isCouponsEnable returns true and getCouponGetState returns "已领取" for status
     * 0.
     */
    public CouponItemBean() {
    }


    /**
     * Returns 0 because the bean holds only primitives, Strings and String lists, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * flags is not used. The sequence matches the Parcel constructor line for line. The five
     * fields declared at the top of the class (canSelect through isAvailable) are written after
     * payForVirtual, not in declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponThemeId);
        dest.writeString(themeTitle);
        dest.writeInt(effdateCalcMethod);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(effDays);
        dest.writeInt(couponDiscountType);
        dest.writeDouble(couponAmount);
        dest.writeString(couponDiscount);
        dest.writeDouble(couponValue);
        dest.writeInt(individualLimit);
        dest.writeInt(useLimit);
        dest.writeInt(totalLimit);
        dest.writeInt(drawedCoupons);
        dest.writeInt(overFlg);
        dest.writeInt(userOverFlg);
        dest.writeString(useUpLimit);
        dest.writeString(couponUnit);
        dest.writeLong(realCouponThemeId);
        dest.writeInt(receiveStatus);
        dest.writeString(merchantId);
        dest.writeInt(themeType);
        dest.writeString(themeDesc);
        dest.writeString(userDayOverFlg);
        dest.writeString(merchantIds);
        dest.writeInt(couponDeductionType);
        dest.writeString(useRule);
        dest.writeInt(isStarted);
        // writeStringList accepts null, which the constructor's createStringArrayList turns back
        // into null.
        dest.writeStringList(releaseChannels);
        dest.writeString(weekDay);
        dest.writeString(timeSlot);
        dest.writeString(fTypeId);
        dest.writeInt(hasLast);
        dest.writeInt(hasUniversal);
        dest.writeInt(hasRandom);
        dest.writeString(couponThreshold);
        dest.writeString(eventId);
        dest.writeString(storeNames);
        dest.writeInt(applicablePlatform);
        dest.writeInt(canShare);
        dest.writeInt(canUseCounpon);
        dest.writeStringList(channelCodes);
        dest.writeString(couponCode);
        dest.writeLong(couponId);
        dest.writeInt(couponLimitType);
        dest.writeInt(couponUseType);
        dest.writeDouble(couponValueNow);
        dest.writeString(endTimeStr);
        dest.writeString(merchantName);
        dest.writeString(moneyRule);
        dest.writeInt(overDate);
        dest.writeString(payLimitStr);
        dest.writeString(refDescription);
        dest.writeString(startTimeStr);
        dest.writeLong(themeId);
        dest.writeInt(type);
        dest.writeInt(useRange);
        dest.writeStringList(userPayLimit);
        dest.writeInt(payForVirtual);
        // A boolean is stored as one byte, 1 or 0, and decoded with a nonzero test on read.
        dest.writeByte((byte) (canSelect ? 1 : 0));
        dest.writeDouble(couponActuallyShareAmount);
        dest.writeDouble(useNum);
        dest.writeInt(selected);
        // Written last so the constructor's final readInt lines up with it.
        dest.writeInt(isAvailable);
    }

    /**
     * Copies 13 fields from the CouponBean's fields through the setters and touches nothing else.
     * On a reused bean, values such as receiveStatus, isAvailable, canSelect and the list fields
     * keep whatever they held before. A null bean throws NullPointerException on the first field
     * access. startTime and endTime are copied as given, with no check that start comes before
     * end.
     */
    public void init(CouponBean bean) {
        setThemeDesc(bean.themeDesc);
        setThemeTitle(bean.themeTitle);
        setStoreNames(bean.storeNames);
        setCouponThreshold(bean.couponThreshold);
        setHasLast(bean.hasLast);
        setCouponDeductionType(bean.couponDeductionType);
        setThemeType(bean.themeType);
        setCouponValue(bean.couponValue);
        setCouponDiscountType(bean.couponDiscountType);

        setEndTime(bean.endTime);
        setStartTime(bean.startTime);
        setPayForVirtual(bean.payForVirtual);
        setCouponValueNow(bean.couponValueNow);

    }
}

/*
 * Models one page of coupon results: paging counters, a list of category strings, and a list of
 * ListObj entries, each with a coupon's amounts, limits, times, status and audit fields. The outer
 * class and ListObj only store and return what they are given, with no derived values, checks or
 * copies. ListObj implements the MultiItemEntity interface of BaseRecyclerViewAdapterHelper, so a
 * multi-type adapter can call getItemType on each entry to choose how that entry is laid out.
 */
package com.obvario.ecstore.platform.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CmsCouponBean {

    /**
     * Null until set, and stored by reference, so the getter returns the very list passed to the
     * setter.
     */
    private List<String> navCategoryList;
    /**
     * pageNow, total and totalPage are each set on their own. Nothing derives totalPage from total
     * or keeps pageNow within totalPage, so code that pages through results must check these
     * values itself. For example, total 25 with totalPage 1 is stored as given.
     */
    private int pageNow;
    private int total;
    private int totalPage;
    /**
     * Holds entries of the nested ListObj type. CmsGroupBean declares its own unrelated ListObj,
     * so code using both must qualify the name with the outer class.
     */
    private List<ListObj> listObj;

    /**
     * Keeps the caller's list rather than a copy, so later adds or removes on that list show
     * through getListObj.
     */
    public void setListObj(List<ListObj> listObj) {
        this.listObj = listObj;
    }

    public List<ListObj> getListObj() {
        return listObj;
    }

    public void setNavCategoryList(List<String> navCategoryList) {
        this.navCategoryList = navCategoryList;
    }

    public List<String> getNavCategoryList() {
        return navCategoryList;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public int getPageNow() {
        return pageNow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Flat holder for one coupon entry. Number fields default to 0, booleans to false and strings
     * to null. Through the primitive getters, an unset amount or limit therefore looks the same as
     * a real 0.
     */
    public static class ListObj implements MultiItemEntity {

        private long companyId;
        /**
         * couponAmount is an int while couponAmountExt1 is a String, and the class converts
         * between neither.
         */
        private int couponAmount;
        private String couponAmountExt1;
        private int couponDeductionType;
        private int couponDiscountType;
        private String couponGiveRule;
        private String couponType;
        private String couponUnit;
        private String createMerchantId;
        private String createMerchantName;
        /**
         * createTime, startTime and endTime are longs, but updateTime further down is a String.
         * Ordering creation against update time needs a conversion first.
         */
        private long createTime;
        private String createUserid;
        private String createUsername;
        private int drawedCoupons;
        private long endTime;
        /**
         * Defaults to false when never set.
         */
        private boolean exist;
        /**
         * A numeric id, unlike the String id used by CmsGroupBean.ListObj, so ids from the two
         * beans cannot be compared directly.
         */
        private long id;
        private int individualLimit;
        private int isDeleted;
        /**
         * Backs getItemType. If never set it stays 0, so every entry left untouched reports item
         * type 0 to the adapter and is laid out the same way.
         */
        private int itemType;
        private long moduleId;
        private int overFlg;
        private String receiveChannelCodes;
        private int receiveStatus;
        private long refId;
        private int refType;
        private String remark;
        private String rsCode;
        private String ruleType;
        /**
         * sendedCouopns and usedCouopns are Strings while drawedCoupons is an int. Summing or
         * comparing these counts needs parsing, and a null string must be handled before it is
         * parsed.
         */
        private String sendedCouopns;
        /**
         * An int here, but a String in CmsGroupBean.ListObj, so shared sorting code cannot treat
         * the two alike.
         */
        private int sortValue;
        private long startTime;
        private String status;
        private String themeDesc;
        private String themeTitle;
        private int themeType;
        private int totalLimit;
        private String updateTime;
        private String updateUserid;
        private String updateUsername;
        /**
         * useLimit and totalLimit are ints while useUpLimit is a String. No limit is enforced
         * inside this class.
         */
        private int useLimit;
        private String useRuleDesc;
        private String useUpLimit;
        private String usedCouopns;
        /**
         * userDayOverFlg is a String while overFlg and userOverFlg are ints, so these flags are
         * read in different ways.
         */
        private String userDayOverFlg;
        private int userOverFlg;

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public long getCompanyId() {
            return companyId;
        }

        public void setCouponAmount(int couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmountExt1(String couponAmountExt1) {
            this.couponAmountExt1 = couponAmountExt1;
        }

        public String getCouponAmountExt1() {
            return couponAmountExt1;
        }

        public void setCouponDeductionType(int couponDeductionType) {
            this.couponDeductionType = couponDeductionType;
        }

        public int getCouponDeductionType() {
            return couponDeductionType;
        }

        public void setCouponDiscountType(int couponDiscountType) {
            this.couponDiscountType = couponDiscountType;
        }

        public int getCouponDiscountType() {
            return couponDiscountType;
        }

        public void setCouponGiveRule(String couponGiveRule) {
            this.couponGiveRule = couponGiveRule;
        }

        public String getCouponGiveRule() {
            return couponGiveRule;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponUnit(String couponUnit) {
            this.couponUnit = couponUnit;
        }

        public String getCouponUnit() {
            return couponUnit;
        }

        public void setCreateMerchantId(String createMerchantId) {
            this.createMerchantId = createMerchantId;
        }

        public String getCreateMerchantId() {
            return createMerchantId;
        }

        public void setCreateMerchantName(String createMerchantName) {
            this.createMerchantName = createMerchantName;
        }

        public String getCreateMerchantName() {
            return createMerchantName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateUserid(String createUserid) {
            this.createUserid = createUserid;
        }

        public String getCreateUserid() {
            return createUserid;
        }

        public void setCreateUsername(String createUsername) {
            this.createUsername = createUsername;
        }

        public String getCreateUsername() {
            return createUsername;
        }

        public void setDrawedCoupons(int drawedCoupons) {
            this.drawedCoupons = drawedCoupons;
        }

        public int getDrawedCoupons() {
            return drawedCoupons;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public boolean getExist() {
            return exist;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setIndividualLimit(int individualLimit) {
            this.individualLimit = individualLimit;
        }

        public int getIndividualLimit() {
            return individualLimit;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        /**
         * Fulfils MultiItemEntity. It returns whatever setItemType last stored, or 0, and a
         * multi-type adapter uses this value to pick the view type.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * The only shown place that changes itemType. An entry built without calling it reports
         * type 0.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setModuleId(long moduleId) {
            this.moduleId = moduleId;
        }

        public long getModuleId() {
            return moduleId;
        }

        public void setOverFlg(int overFlg) {
            this.overFlg = overFlg;
        }

        public int getOverFlg() {
            return overFlg;
        }

        public void setReceiveChannelCodes(String receiveChannelCodes) {
            this.receiveChannelCodes = receiveChannelCodes;
        }

        public String getReceiveChannelCodes() {
            return receiveChannelCodes;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public void setRefId(long refId) {
            this.refId = refId;
        }

        public long getRefId() {
            return refId;
        }

        public void setRefType(int refType) {
            this.refType = refType;
        }

        public int getRefType() {
            return refType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setRsCode(String rsCode) {
            this.rsCode = rsCode;
        }

        public String getRsCode() {
            return rsCode;
        }

        public void setRuleType(String ruleType) {
            this.ruleType = ruleType;
        }

        public String getRuleType() {
            return ruleType;
        }

        public void setSendedCouopns(String sendedCouopns) {
            this.sendedCouopns = sendedCouopns;
        }

        public String getSendedCouopns() {
            return sendedCouopns;
        }

        public void setSortValue(int sortValue) {
            this.sortValue = sortValue;
        }

        public int getSortValue() {
            return sortValue;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setThemeDesc(String themeDesc) {
            this.themeDesc = themeDesc;
        }

        public String getThemeDesc() {
            return themeDesc;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public void setThemeType(int themeType) {
            this.themeType = themeType;
        }

        public int getThemeType() {
            return themeType;
        }

        public void setTotalLimit(int totalLimit) {
            this.totalLimit = totalLimit;
        }

        public int getTotalLimit() {
            return totalLimit;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateUserid(String updateUserid) {
            this.updateUserid = updateUserid;
        }

        public String getUpdateUserid() {
            return updateUserid;
        }

        public void setUpdateUsername(String updateUsername) {
            this.updateUsername = updateUsername;
        }

        public String getUpdateUsername() {
            return updateUsername;
        }

        public void setUseLimit(int useLimit) {
            this.useLimit = useLimit;
        }

        public int getUseLimit() {
            return useLimit;
        }

        public void setUseRuleDesc(String useRuleDesc) {
            this.useRuleDesc = useRuleDesc;
        }

        public String getUseRuleDesc() {
            return useRuleDesc;
        }

        public void setUseUpLimit(String useUpLimit) {
            this.useUpLimit = useUpLimit;
        }

        public String getUseUpLimit() {
            return useUpLimit;
        }

        public void setUsedCouopns(String usedCouopns) {
            this.usedCouopns = usedCouopns;
        }

        public String getUsedCouopns() {
            return usedCouopns;
        }

        public void setUserDayOverFlg(String userDayOverFlg) {
            this.userDayOverFlg = userDayOverFlg;
        }

        public String getUserDayOverFlg() {
            return userDayOverFlg;
        }

        public void setUserOverFlg(int userOverFlg) {
            this.userOverFlg = userOverFlg;
        }

        public int getUserOverFlg() {
            return userOverFlg;
        }


    }

}

/*
 * Carries one page of store results for a module: paging counters, the stores on this page as
 * ListObj entries and a list of navigation category strings. Each ListObj holds a store's
 * identity, merchant, delivery amounts, promotion and coupon lists, business hours and an optional
 * ProductOperateType record of display text and colors. All three types only store what their
 * setters receive and compute no field from another, so counts, open state and hours stay
 * consistent only if whatever fills them keeps them so.
 */
package com.obvario.ecstore.platform.home.bean;

import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.search.bean.BusinessTime;

import java.util.List;

public class StoreModuleDataBean {

    /**
     * Paging counters are kept as given: totalPage is not derived from total, and no check keeps
     * pageNow within 1..totalPage or any other range.
     */
    private int pageNow;
    private int total;
    private int totalPage;
    /**
     * Stores on this page; null until setListObj runs, and the getter returns the list itself
     * rather than a copy.
     */
    private List<ListObj> listObj;
    /**
     * Plain strings; null until set, and the getter returns the stored list.
     */
    private List<String> navCategoryList;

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
     * One store entry. Amounts such as minDeliveryAmount and shippingAmount are doubles, while
     * merchantRate, monthSalesOrderNum and distance are strings, so arithmetic or numeric sorting
     * on the strings needs parsing first.
     */
    public static class ListObj {

        private String channelCode;
        private long companyId;
        private String createUserid;
        private String updateUserid;
        private long createTime;
        private String createUsername;
        private String distance;
        private boolean exist;
        /**
         * Row id of this entry, separate from storeId and merchantId; the three are independent
         * longs that default to 0.
         */
        private long id;
        private int isDeleted;
        private String logoUrl;
        private long merchantId;
        private String merchantName;
        private String merchantRate;
        private double minDeliveryAmount;
        private long moduleId;
        private String monthSalesOrderNum;
        private String multipleArea;
        /**
         * A long timestamp carried with the entry; no method here compares it with effectiveTime
         * or businessState.
         */
        private long nowTime;
        private List<PromotionIcon> promotionIconList;
        private List<CouponItemBean> couponItemList;
        private double shippingAmount;
        /**
         * Kept as given; the order of listObj is not derived from it here.
         */
        private int sortValue;
        private String storeCode;
        private long storeId;
        private String storeName;
        private String storeSign;
        private String storeType;
        private String updateTime;
        private String updateUsername;
        private int versionNo;
        /**
         * businessState, inStoreFlag and isOpen are stored separately and never reconciled here,
         * so a store can carry an open flag that disagrees with its business state.
         */
        private int businessState;
        private int inStoreFlag;
        /**
         * Written only through setIsOpe and read through getIsOpen.
         */
        private boolean isOpen;
        /**
         * Business-time entries of type BusinessTime; null until set.
         */
        private List<BusinessTime> effectiveTime;

        private int rating;
        /**
         * Optional record; null when never set, so readers of its colors and text need a null
         * check first.
         */
        private ProductOperateType productOperateType;

        /**
         * Returns the stored list itself, so a caller that sorts or edits it changes this entry.
         */
        public List<BusinessTime> getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(List<BusinessTime> effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setBusinessState(int businessState) {
            this.businessState = businessState;
        }

        public int getBusinessState() {
            return businessState;
        }

        public void setInStoreFlag(int inStoreFlag) {
            this.inStoreFlag = inStoreFlag;
        }

        public int getInStoreFlag() {
            return inStoreFlag;
        }

        /**
         * Reads false until setIsOpe has been called with true.
         */
        public boolean getIsOpen() {
            return isOpen;
        }

        /**
         * Only writer of isOpen.
         */
        public void setIsOpe(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public int getRating() {
            return rating;
        }

        public void setProductOperateType(ProductOperateType productOperateType) {
            this.productOperateType = productOperateType;
        }

        public ProductOperateType getProductOperateType() {
            return productOperateType;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public long getCompanyId() {
            return companyId;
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

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistance() {
            return distance;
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

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantRate(String merchantRate) {
            this.merchantRate = merchantRate;
        }

        public String getMerchantRate() {
            return merchantRate;
        }

        /**
         * Stored as given in a double with no rounding; because the field is primitive, 0 stands
         * both for unset and for a real zero amount.
         */
        public void setMinDeliveryAmount(double minDeliveryAmount) {
            this.minDeliveryAmount = minDeliveryAmount;
        }

        public double getMinDeliveryAmount() {
            return minDeliveryAmount;
        }

        public void setModuleId(long moduleId) {
            this.moduleId = moduleId;
        }

        public long getModuleId() {
            return moduleId;
        }

        public void setMonthSalesOrderNum(String monthSalesOrderNum) {
            this.monthSalesOrderNum = monthSalesOrderNum;
        }

        public String getMonthSalesOrderNum() {
            return monthSalesOrderNum;
        }

        public void setMultipleArea(String multipleArea) {
            this.multipleArea = multipleArea;
        }

        public String getMultipleArea() {
            return multipleArea;
        }

        /**
         * The promotion and coupon lists are kept by reference and stay null until set, so an
         * empty list and a missing list are distinct states.
         */
        public void setPromotionIconList(List<PromotionIcon> promotionIconList) {
            this.promotionIconList = promotionIconList;
        }

        public List<PromotionIcon> getPromotionIconList() {
            return promotionIconList;
        }

        public void setCouponItemList(List<CouponItemBean> couponItemList) {
            this.couponItemList = couponItemList;
        }

        public List<CouponItemBean> getCouponItemList() {
            return couponItemList;
        }

        public void setShippingAmount(double shippingAmount) {
            this.shippingAmount = shippingAmount;
        }

        public double getShippingAmount() {
            return shippingAmount;
        }

        public void setSortValue(int sortValue) {
            this.sortValue = sortValue;
        }

        public int getSortValue() {
            return sortValue;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreSign(String storeSign) {
            this.storeSign = storeSign;
        }

        public String getStoreSign() {
            return storeSign;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getStoreType() {
            return storeType;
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

        /**
         * An int stored as given; nothing here increments it or compares versions.
         */
        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }

        public int getVersionNo() {
            return versionNo;
        }
    }

    /**
     * Display record for an operation type: background and font color strings, icon text, a
     * numeric operateType and a merchant name. Its merchantName is independent of
     * ListObj.merchantName, and setting one does not update the other.
     */
    public static class ProductOperateType {

        private String bgColor;
        private String fontColor;
        private String iconText;
        private int operateType;
        private String merchantName;

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getIconText() {
            return iconText;
        }

        /**
         * Any int is accepted; no constants or checks limit the values.
         */
        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantName() {
            return merchantName;
        }
    }
}

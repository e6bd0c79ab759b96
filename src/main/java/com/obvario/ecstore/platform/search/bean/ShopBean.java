/*
 * Holds the data for one shop in a search result: identity, names, contact details, coordinates,
 * prices, sales figures, opening state and nested lists of products, coupons, icons, business
 * districts and business times. It has no logic beyond field access. Each list setter keeps the
 * reference it is given and each list getter hands that same list back, so a change made through
 * either side is seen by the other. Setters from setLogistics_type onward return this so calls can
 * be chained, while the earlier ones return void. The search-result fragment receives instances
 * inside ShopSearchBean.
 */
package com.obvario.ecstore.platform.search.bean;

import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;

import java.util.List;

public class ShopBean {
    /**
     * Public and without accessors, so callers read and flip it directly; every new instance
     * starts with it false.
     */
    public boolean isExpandAll = false;
    private String address;
    private String announcement;
    /**
     * Kept as text, unlike the double coordinates, so no arithmetic is done on it here.
     */
    private String awayFrom;
    private List<BusinessBean> businessDistricts;
    private int businessState;
    private int businessType;
    private String consumptionPerPerson;
    private List<CouponItemBean> couponItemList;
    /**
     * Stays 0.0 when never set, which getDistributionPrice cannot tell apart from a real zero.
     */
    private double distributionPrice;
    private List<BusinessTime> effectiveTime;
    private List<IconBean> icons;
    private int inStoreFlag;
    private boolean isOpen;
    /**
     * Latitude and longitude are separate doubles with no pairing check; each stays 0.0 until its
     * own setter runs.
     */
    private double latitude;
    private String licenseUrl;
    private String linkMan;
    /**
     * Its accessors keep the same underscore spelling, getLogistics_type and setLogistics_type.
     */
    private String logistics_type;
    private String logo;
    private double longitude;
    private String merchantShopName;
    private double minPrice;
    /**
     * A long, so counts above 2,147,483,647 still fit.
     */
    private long monthSalesOrderNum;
    /**
     * A plain long with no unit enforced here; the class only stores what setNowTime passes.
     */
    private long nowTime;
    private String operateType;
    private String orderVolume;
    private long orgId;
    private long parentId;
    private String phone;
    private List<GoodsSearchBean.ProductList> productList;
    private List<PromotionIcon> promotionIconList;
    private String signboardPic;
    private long storeCoverageId;
    private long storeId;
    private String storeName;
    /**
     * Starts at 1, so an instance whose setter is never called reports 1 rather than 0 from
     * getStoreStatus.
     */
    private int storeStatus = 1;
    /**
     * Starts as the string "0" instead of null, so getMerchantRate returns a non-null value until
     * a caller sets null explicitly.
     */
    private String merchantRate = "0";

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setInStoreFlag(int inStoreFlag) {
        this.inStoreFlag = inStoreFlag;
    }

    public int getInStoreFlag() {
        return inStoreFlag;
    }

    public double getDistributionPrice() {
        return distributionPrice;
    }

    public void setDistributionPrice(double distributionPrice) {
        this.distributionPrice = distributionPrice;
    }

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

    /**
     * Reads isOpen, which is written through setIsOpe; the two accessor names differ, so search
     * for both when tracing this flag.
     */
    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpe(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(String orderVolume) {
        this.orderVolume = orderVolume;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLogistics_type() {
        return logistics_type;
    }

    /**
     * First of the chaining setters: for example new ShopBean().setOrgId(5).setAddress(a) sets
     * both fields on one object.
     */
    public ShopBean setLogistics_type(String logistics_type) {
        this.logistics_type = logistics_type;
        return this;
    }

    public long getOrgId() {
        return orgId;
    }

    public ShopBean setOrgId(long orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchantShopName() {
        return merchantShopName;
    }

    public ShopBean setMerchantShopName(String merchantShopName) {
        this.merchantShopName = merchantShopName;
        return this;
    }

    public String getSignboardPic() {
        return signboardPic;
    }

    public ShopBean setSignboardPic(String signboardPic) {
        this.signboardPic = signboardPic;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ShopBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getAwayFrom() {
        return awayFrom;
    }

    public ShopBean setAwayFrom(String awayFrom) {
        this.awayFrom = awayFrom;
        return this;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public ShopBean setLinkMan(String linkMan) {
        this.linkMan = linkMan;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ShopBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public ShopBean setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
        return this;
    }

    public int getBusinessState() {
        return businessState;
    }

    public ShopBean setBusinessState(int businessState) {
        this.businessState = businessState;
        return this;
    }

    public int getBusinessType() {
        return businessType;
    }

    public ShopBean setBusinessType(int businessType) {
        this.businessType = businessType;
        return this;
    }

    /**
     * Returns the stored list itself, or null if setEffectiveTime was never called; the field has
     * no empty-list default.
     */
    public List<BusinessTime> getEffectiveTime() {
        return effectiveTime;
    }

    public ShopBean setEffectiveTime(List<BusinessTime> effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    public long getStoreCoverageId() {
        return storeCoverageId;
    }

    public ShopBean setStoreCoverageId(long storeCoverageId) {
        this.storeCoverageId = storeCoverageId;
        return this;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public ShopBean setMinPrice(double minPrice) {
        this.minPrice = minPrice;
        return this;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    /**
     * Replaces the default of 1 with any int; no range check is applied.
     */
    public ShopBean setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
        return this;
    }

    /**
     * Same null-until-set rule as the other list fields; the element type is the nested
     * ProductList class of GoodsSearchBean.
     */
    public List<GoodsSearchBean.ProductList> getProductList() {
        return productList;
    }

    public ShopBean setProductList(List<GoodsSearchBean.ProductList> productList) {
        this.productList = productList;
        return this;
    }

    public String getOperateType() {
        return operateType;
    }

    public ShopBean setOperateType(String operateType) {
        this.operateType = operateType;
        return this;
    }

    public String getMerchantRate() {
        return merchantRate;
    }

    /**
     * Accepts null, which then replaces the "0" default.
     */
    public ShopBean setMerchantRate(String merchantRate) {
        this.merchantRate = merchantRate;
        return this;
    }

    public long getMonthSalesOrderNum() {
        return monthSalesOrderNum;
    }

    public ShopBean setMonthSalesOrderNum(long monthSalesOrderNum) {
        this.monthSalesOrderNum = monthSalesOrderNum;
        return this;
    }

    public String getConsumptionPerPerson() {
        return consumptionPerPerson;
    }

    public ShopBean setConsumptionPerPerson(String consumptionPerPerson) {
        this.consumptionPerPerson = consumptionPerPerson;
        return this;
    }

    public List<BusinessBean> getBusinessDistricts() {
        return businessDistricts;
    }

    public ShopBean setBusinessDistricts(List<BusinessBean> businessDistricts) {
        this.businessDistricts = businessDistricts;
        return this;
    }

    public List<IconBean> getIcons() {
        return icons;
    }

    public ShopBean setIcons(List<IconBean> icons) {
        this.icons = icons;
        return this;
    }
}

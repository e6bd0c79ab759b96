/*
 * Mutable holders in three nested levels: the outer object carries a code string, a success flag
 * and one DataBean, and DataBean carries scalar attributes plus two lists of further holders.
 * Every member is a field, a plain getter or a plain setter, so nothing is validated, derived or
 * defaulted beyond Java's own defaults. Data goes in through setters and comes back out unchanged
 * through getters, for example getData().getStoreCalendarVOList().get(0).getEffectiveTimeList() to
 * reach the innermost begin/end pairs. Calls can come in any order, but each chained read throws
 * NullPointerException if an outer level was never set.
 */
package com.obvario.ecstore.service.shopdetails.bean;

import java.util.List;

/**
 * Equals and hashCode come from Object, so two instances holding identical values still compare
 * unequal and hash differently.
 */
public class ShopDetailBean {

    /**
     * Stored as free text with no format check; null until setCode runs.
     */
    private String code;
    /**
     * Null until setData runs, so a chained read such as getData().getStoreId() on a fresh
     * instance throws NullPointerException rather than returning 0.
     */
    private DataBean data;
    /**
     * A primitive boolean, so an instance that was never given a value reports false, the same as
     * one explicitly set to false.
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The "is" prefix follows the JavaBeans rule for boolean getters, which makes the property
     * name "success" rather than "isSuccess".
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be created on its own as new ShopDetailBean.DataBean()
     * without an outer instance, and it is attached to one only through setData.
     */
    public static class DataBean {

        /**
         * Fields typed Object accept any value at all; a reader has to test with instanceof or
         * cast, and a cast to the wrong type throws ClassCastException at the read site, not when
         * the value was stored.
         */
        private Object accountingUnitId;
        private Object auditStatus;
        /**
         * Primitive int fields like this one read 0 when never set, so an unset value and a stored
         * 0 look the same to callers.
         */
        private int autoDeliveryCalc;
        private Object businessArea;
        private Object businessAreaUnits;
        private Object businessLicenseUrl;
        private int businessState;
        private Object channelCode;
        private Object channelMode;
        private Object channelName;
        private Object cityCode;
        private Object cityName;
        private Object clientVersionno;
        private Object companyId;
        /**
         * Held as text rather than a number; numeric use needs parsing, and Double.parseDouble
         * throws NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String consumptionPerPerson;
        private String contactName;
        private Object countryCode;
        private Object countryName;
        private Object createDate;
        /**
         * A primitive long, so it reads 0 when unset; its unit is not fixed by any code here.
         */
        private long createTime;
        private Object createTimeDb;
        private Object createUserIp;
        private Object createUserMac;
        private Object createUserid;
        private Object createUsername;
        /**
         * Kept as a String, unlike id, which is Object, and merchantId, storeId, orgId and
         * departmentId, which are long.
         */
        private String csTekGroupId;
        private String detailAddress;
        private Object detailAddressLan2;
        private Object deliveryCompanyId;
        private Object deliveryPeriod;
        /**
         * Typed String while descLan2 just below is Object; the two are set and read
         * independently.
         */
        private String desc;
        private Object descLan2;
        private String deliveryType;
        /**
         * Independent of distributionInfoArray further down: no code here keeps the text and the
         * list consistent, so setting one leaves the other unchanged.
         */
        private String distributionInfo;
        /**
         * A binary double, so a decimal amount is held as the nearest binary value; 0.1 plus 0.2
         * gives 0.30000000000000004, not exactly 0.3.
         */
        private double distributionPrice;
        /**
         * A primitive long, so it cannot be null; an absent value reads as 0.
         */
        private long departmentId;
        private String departmentName;
        private String email;
        private Object entryTermsId;
        private int favoriteNum;
        /**
         * Typed Object while storeId, merchantId and orgId are long; nothing links this field to
         * any of them.
         */
        private Object id;
        private Object inventoryType;
        private Object isInvoice;
        /**
         * Holds any int, not just 0 and 1, and reads 0 when unset; the
         * getIsAvailable/setIsAvailable pair gives the JavaBeans property name "isAvailable".
         */
        private int isAvailable;
        private Object isDeleted;
        private int isPeriod;
        private int isSelf;
        /**
         * Latitude and longitude are float, which keeps about seven significant digits; for values
         * between 64 and 128 adjacent floats are 2^-17, about 0.0000076, apart, so further decimal
         * places are rounded away.
         */
        private float latitude;
        private Object limitOrderStatus;
        private Object locationPositionAddress;
        private String logoUrl;
        private float longitude;
        private Object maxReceiveOrderCount;
        private long merchantId;
        private Object merchantIsSelf;
        private String merchantName;
        /**
         * Text, not a number; any ordering or arithmetic needs parsing, and comparing as strings
         * puts "10" before "9".
         */
        private String merchantRate;
        /**
         * The same binary double rounding as distributionPrice applies here.
         */
        private double minPrice;
        private String mobileNo;
        /**
         * Set and read only through its own pair; nothing here compares it with createTime or
         * updateTime.
         */
        private long nowTime;
        private String offlineRuleDesc;
        private int offlineSwitch;
        private int operateType;
        private String orgCode;
        private long orgId;
        private String orgName;
        private String orgNameLan2;
        private Object orgType;
        private Object parentOrgName;
        /**
         * Any int is accepted; meanings for particular values are not defined by any code here.
         */
        private int pricingMode;
        private String promTag;
        private Object promTitle;
        private Object provinceCode;
        private Object provinceName;
        private Object regionCode;
        private Object regionName;
        private Object rent;
        private Object selfDelivery;
        private Object serverIp;
        private Object serviceType;
        /**
         * Typed String, while shortDescLan2 and shotDesc below are Object; all three are separate
         * fields.
         */
        private String shortDesc;
        private Object shortDescLan2;
        /**
         * A separate Object field that is not linked to shortDesc; setting either leaves the other
         * as it was.
         */
        private Object shotDesc;
        private Object showDeliveryPeriod;
        private Object signUrl;
        private Object staffNums;
        private Object status;
        private Object storageCapacity;
        private Object storageCapacityUnits;
        private long storeId;
        private int supportInvoice;
        private String storeOnlineType;
        private String storeSign;
        private String storeStatus;
        /**
         * Independent of storeStatus; no code here keeps the two strings in step.
         */
        private String storeStatusStr;
        private Object storeType;
        private String telPhone1;
        private String telPhone2;
        private String telPhone3;
        /**
         * A plain int with no range check, so negative or very large values are stored as given.
         */
        private int triggerAfterMinutes;
        private int typeOfOperation;
        private Object updateTime;
        private Object updateTimeDb;
        private Object updateUserIp;
        private Object updateUserMac;
        private Object updateUserid;
        private Object updateUsername;
        /**
         * Only stored and returned; nothing here increments or compares it.
         */
        private int versionNo;
        private Object warehouseId;
        private Object warehouseName;
        private Object weChatQrCodeUrl;
        private Object weightNo;
        /**
         * Null until its setter runs; callers iterating it must check for null first.
         */
        private List<DistributionInfoArrayBean> distributionInfoArray;
        /**
         * Also null until set; each element may carry its own nested list.
         */
        private List<StoreCalendarVOListBean> storeCalendarVOList;
        /**
         * A single String despite the plural name; any splitting into separate entries is up to
         * the reader.
         */
        private String fileUrls;

        /**
         * Declared ahead of the other accessors; order of declaration has no effect on behaviour.
         */
        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        public Object getAccountingUnitId() {
            return accountingUnitId;
        }

        public void setAccountingUnitId(Object accountingUnitId) {
            this.accountingUnitId = accountingUnitId;
        }

        public Object getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(Object auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getAutoDeliveryCalc() {
            return autoDeliveryCalc;
        }

        public void setAutoDeliveryCalc(int autoDeliveryCalc) {
            this.autoDeliveryCalc = autoDeliveryCalc;
        }

        public Object getBusinessArea() {
            return businessArea;
        }

        public void setBusinessArea(Object businessArea) {
            this.businessArea = businessArea;
        }

        public Object getBusinessAreaUnits() {
            return businessAreaUnits;
        }

        public void setBusinessAreaUnits(Object businessAreaUnits) {
            this.businessAreaUnits = businessAreaUnits;
        }

        public Object getBusinessLicenseUrl() {
            return businessLicenseUrl;
        }

        public void setBusinessLicenseUrl(Object businessLicenseUrl) {
            this.businessLicenseUrl = businessLicenseUrl;
        }

        public int getBusinessState() {
            return businessState;
        }

        public void setBusinessState(int businessState) {
            this.businessState = businessState;
        }

        public Object getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(Object channelCode) {
            this.channelCode = channelCode;
        }

        public Object getChannelMode() {
            return channelMode;
        }

        public void setChannelMode(Object channelMode) {
            this.channelMode = channelMode;
        }

        public Object getChannelName() {
            return channelName;
        }

        public void setChannelName(Object channelName) {
            this.channelName = channelName;
        }

        public Object getCityCode() {
            return cityCode;
        }

        public void setCityCode(Object cityCode) {
            this.cityCode = cityCode;
        }

        public Object getCityName() {
            return cityName;
        }

        public void setCityName(Object cityName) {
            this.cityName = cityName;
        }

        public Object getClientVersionno() {
            return clientVersionno;
        }

        public void setClientVersionno(Object clientVersionno) {
            this.clientVersionno = clientVersionno;
        }

        public Object getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Object companyId) {
            this.companyId = companyId;
        }

        public String getConsumptionPerPerson() {
            return consumptionPerPerson;
        }

        public void setConsumptionPerPerson(String consumptionPerPerson) {
            this.consumptionPerPerson = consumptionPerPerson;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public Object getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(Object countryCode) {
            this.countryCode = countryCode;
        }

        public Object getCountryName() {
            return countryName;
        }

        public void setCountryName(Object countryName) {
            this.countryName = countryName;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Object getCreateTimeDb() {
            return createTimeDb;
        }

        public void setCreateTimeDb(Object createTimeDb) {
            this.createTimeDb = createTimeDb;
        }

        public Object getCreateUserIp() {
            return createUserIp;
        }

        public void setCreateUserIp(Object createUserIp) {
            this.createUserIp = createUserIp;
        }

        public Object getCreateUserMac() {
            return createUserMac;
        }

        public void setCreateUserMac(Object createUserMac) {
            this.createUserMac = createUserMac;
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

        public String getCsTekGroupId() {
            return csTekGroupId;
        }

        public void setCsTekGroupId(String csTekGroupId) {
            this.csTekGroupId = csTekGroupId;
        }

        public Object getDeliveryCompanyId() {
            return deliveryCompanyId;
        }

        public void setDeliveryCompanyId(Object deliveryCompanyId) {
            this.deliveryCompanyId = deliveryCompanyId;
        }

        public Object getDeliveryPeriod() {
            return deliveryPeriod;
        }

        public void setDeliveryPeriod(Object deliveryPeriod) {
            this.deliveryPeriod = deliveryPeriod;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public long getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(long departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Object getDescLan2() {
            return descLan2;
        }

        public void setDescLan2(Object descLan2) {
            this.descLan2 = descLan2;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public Object getDetailAddressLan2() {
            return detailAddressLan2;
        }

        public void setDetailAddressLan2(Object detailAddressLan2) {
            this.detailAddressLan2 = detailAddressLan2;
        }

        public String getDistributionInfo() {
            return distributionInfo;
        }

        public void setDistributionInfo(String distributionInfo) {
            this.distributionInfo = distributionInfo;
        }

        public double getDistributionPrice() {
            return distributionPrice;
        }

        public void setDistributionPrice(double distributionPrice) {
            this.distributionPrice = distributionPrice;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public Object getEntryTermsId() {
            return entryTermsId;
        }

        public void setEntryTermsId(Object entryTermsId) {
            this.entryTermsId = entryTermsId;
        }

        public int getFavoriteNum() {
            return favoriteNum;
        }

        public void setFavoriteNum(int favoriteNum) {
            this.favoriteNum = favoriteNum;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getInventoryType() {
            return inventoryType;
        }

        public void setInventoryType(Object inventoryType) {
            this.inventoryType = inventoryType;
        }

        /**
         * Returns the raw int, so callers testing it must choose their own comparison, such as !=
         * 0 or == 1.
         */
        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public Object getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(Object isDeleted) {
            this.isDeleted = isDeleted;
        }

        public Object getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(Object isInvoice) {
            this.isInvoice = isInvoice;
        }

        public int getIsPeriod() {
            return isPeriod;
        }

        public void setIsPeriod(int isPeriod) {
            this.isPeriod = isPeriod;
        }

        public int getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(int isSelf) {
            this.isSelf = isSelf;
        }

        /**
         * Returns the stored float; widening it to double adds no precision back.
         */
        public float getLatitude() {
            return latitude;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public Object getLimitOrderStatus() {
            return limitOrderStatus;
        }

        public void setLimitOrderStatus(Object limitOrderStatus) {
            this.limitOrderStatus = limitOrderStatus;
        }

        public Object getLocationPositionAddress() {
            return locationPositionAddress;
        }

        public void setLocationPositionAddress(Object locationPositionAddress) {
            this.locationPositionAddress = locationPositionAddress;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public float getLongitude() {
            return longitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public Object getMaxReceiveOrderCount() {
            return maxReceiveOrderCount;
        }

        public void setMaxReceiveOrderCount(Object maxReceiveOrderCount) {
            this.maxReceiveOrderCount = maxReceiveOrderCount;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public Object getMerchantIsSelf() {
            return merchantIsSelf;
        }

        public void setMerchantIsSelf(Object merchantIsSelf) {
            this.merchantIsSelf = merchantIsSelf;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantRate() {
            return merchantRate;
        }

        public void setMerchantRate(String merchantRate) {
            this.merchantRate = merchantRate;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getOfflineRuleDesc() {
            return offlineRuleDesc;
        }

        public void setOfflineRuleDesc(String offlineRuleDesc) {
            this.offlineRuleDesc = offlineRuleDesc;
        }

        public int getOfflineSwitch() {
            return offlineSwitch;
        }

        public void setOfflineSwitch(int offlineSwitch) {
            this.offlineSwitch = offlineSwitch;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public long getOrgId() {
            return orgId;
        }

        public void setOrgId(long orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgNameLan2() {
            return orgNameLan2;
        }

        public void setOrgNameLan2(String orgNameLan2) {
            this.orgNameLan2 = orgNameLan2;
        }

        public Object getOrgType() {
            return orgType;
        }

        public void setOrgType(Object orgType) {
            this.orgType = orgType;
        }

        public Object getParentOrgName() {
            return parentOrgName;
        }

        public void setParentOrgName(Object parentOrgName) {
            this.parentOrgName = parentOrgName;
        }

        public int getPricingMode() {
            return pricingMode;
        }

        public void setPricingMode(int pricingMode) {
            this.pricingMode = pricingMode;
        }

        public String getPromTag() {
            return promTag;
        }

        public void setPromTag(String promTag) {
            this.promTag = promTag;
        }

        public Object getPromTitle() {
            return promTitle;
        }

        public void setPromTitle(Object promTitle) {
            this.promTitle = promTitle;
        }

        public Object getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(Object provinceCode) {
            this.provinceCode = provinceCode;
        }

        public Object getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(Object provinceName) {
            this.provinceName = provinceName;
        }

        public Object getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(Object regionCode) {
            this.regionCode = regionCode;
        }

        public Object getRegionName() {
            return regionName;
        }

        public void setRegionName(Object regionName) {
            this.regionName = regionName;
        }

        public Object getRent() {
            return rent;
        }

        public void setRent(Object rent) {
            this.rent = rent;
        }

        public Object getSelfDelivery() {
            return selfDelivery;
        }

        public void setSelfDelivery(Object selfDelivery) {
            this.selfDelivery = selfDelivery;
        }

        public Object getServerIp() {
            return serverIp;
        }

        public void setServerIp(Object serverIp) {
            this.serverIp = serverIp;
        }

        public Object getServiceType() {
            return serviceType;
        }

        public void setServiceType(Object serviceType) {
            this.serviceType = serviceType;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public Object getShortDescLan2() {
            return shortDescLan2;
        }

        public void setShortDescLan2(Object shortDescLan2) {
            this.shortDescLan2 = shortDescLan2;
        }

        public Object getShotDesc() {
            return shotDesc;
        }

        public void setShotDesc(Object shotDesc) {
            this.shotDesc = shotDesc;
        }

        public Object getShowDeliveryPeriod() {
            return showDeliveryPeriod;
        }

        public void setShowDeliveryPeriod(Object showDeliveryPeriod) {
            this.showDeliveryPeriod = showDeliveryPeriod;
        }

        public Object getSignUrl() {
            return signUrl;
        }

        public void setSignUrl(Object signUrl) {
            this.signUrl = signUrl;
        }

        public Object getStaffNums() {
            return staffNums;
        }

        public void setStaffNums(Object staffNums) {
            this.staffNums = staffNums;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getStorageCapacity() {
            return storageCapacity;
        }

        public void setStorageCapacity(Object storageCapacity) {
            this.storageCapacity = storageCapacity;
        }

        public Object getStorageCapacityUnits() {
            return storageCapacityUnits;
        }

        public void setStorageCapacityUnits(Object storageCapacityUnits) {
            this.storageCapacityUnits = storageCapacityUnits;
        }

        /**
         * Returns 0 when the id was never set, because the field is a primitive long.
         */
        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getStoreOnlineType() {
            return storeOnlineType;
        }

        public void setStoreOnlineType(String storeOnlineType) {
            this.storeOnlineType = storeOnlineType;
        }

        public String getStoreSign() {
            return storeSign;
        }

        public void setStoreSign(String storeSign) {
            this.storeSign = storeSign;
        }

        public String getStoreStatus() {
            return storeStatus;
        }

        public void setStoreStatus(String storeStatus) {
            this.storeStatus = storeStatus;
        }

        public String getStoreStatusStr() {
            return storeStatusStr;
        }

        public void setStoreStatusStr(String storeStatusStr) {
            this.storeStatusStr = storeStatusStr;
        }

        public Object getStoreType() {
            return storeType;
        }

        public void setStoreType(Object storeType) {
            this.storeType = storeType;
        }

        public int getSupportInvoice() {
            return supportInvoice;
        }

        public void setSupportInvoice(int supportInvoice) {
            this.supportInvoice = supportInvoice;
        }

        public String getTelPhone1() {
            return telPhone1;
        }

        public void setTelPhone1(String telPhone1) {
            this.telPhone1 = telPhone1;
        }

        public String getTelPhone2() {
            return telPhone2;
        }

        public void setTelPhone2(String telPhone2) {
            this.telPhone2 = telPhone2;
        }

        public String getTelPhone3() {
            return telPhone3;
        }

        public void setTelPhone3(String telPhone3) {
            this.telPhone3 = telPhone3;
        }

        public int getTriggerAfterMinutes() {
            return triggerAfterMinutes;
        }

        public void setTriggerAfterMinutes(int triggerAfterMinutes) {
            this.triggerAfterMinutes = triggerAfterMinutes;
        }

        public int getTypeOfOperation() {
            return typeOfOperation;
        }

        public void setTypeOfOperation(int typeOfOperation) {
            this.typeOfOperation = typeOfOperation;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getUpdateTimeDb() {
            return updateTimeDb;
        }

        public void setUpdateTimeDb(Object updateTimeDb) {
            this.updateTimeDb = updateTimeDb;
        }

        public Object getUpdateUserIp() {
            return updateUserIp;
        }

        public void setUpdateUserIp(Object updateUserIp) {
            this.updateUserIp = updateUserIp;
        }

        public Object getUpdateUserMac() {
            return updateUserMac;
        }

        public void setUpdateUserMac(Object updateUserMac) {
            this.updateUserMac = updateUserMac;
        }

        public Object getUpdateUserid() {
            return updateUserid;
        }

        public void setUpdateUserid(Object updateUserid) {
            this.updateUserid = updateUserid;
        }

        public Object getUpdateUsername() {
            return updateUsername;
        }

        public void setUpdateUsername(Object updateUsername) {
            this.updateUsername = updateUsername;
        }

        public int getVersionNo() {
            return versionNo;
        }

        /**
         * Overwrites the stored number with no check against the previous value.
         */
        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }

        public Object getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(Object warehouseId) {
            this.warehouseId = warehouseId;
        }

        public Object getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(Object warehouseName) {
            this.warehouseName = warehouseName;
        }

        public Object getWeChatQrCodeUrl() {
            return weChatQrCodeUrl;
        }

        public void setWeChatQrCodeUrl(Object weChatQrCodeUrl) {
            this.weChatQrCodeUrl = weChatQrCodeUrl;
        }

        public Object getWeightNo() {
            return weightNo;
        }

        public void setWeightNo(Object weightNo) {
            this.weightNo = weightNo;
        }

        /**
         * Returns the stored list reference itself, not a copy, so adding or removing elements
         * through it changes this holder's contents.
         */
        public List<DistributionInfoArrayBean> getDistributionInfoArray() {
            return distributionInfoArray;
        }

        /**
         * Stores the caller's reference as is; later changes the caller makes to that list show up
         * through the getter.
         */
        public void setDistributionInfoArray(List<DistributionInfoArrayBean> distributionInfoArray) {
            this.distributionInfoArray = distributionInfoArray;
        }

        /**
         * Same sharing as the other list getter: the returned reference is the stored list.
         */
        public List<StoreCalendarVOListBean> getStoreCalendarVOList() {
            return storeCalendarVOList;
        }

        /**
         * Keeps the passed reference, including null, which sends later readers back to the null
         * case.
         */
        public void setStoreCalendarVOList(List<StoreCalendarVOListBean> storeCalendarVOList) {
            this.storeCalendarVOList = storeCalendarVOList;
        }

        public String getFileUrls() {
            return fileUrls;
        }

        public void setFileUrls(String fileUrls) {
            this.fileUrls = fileUrls;
        }

        /**
         * Static nested inside DataBean, so it is created as new
         * ShopDetailBean.DataBean.DistributionInfoArrayBean(); its three fields are plain strings,
         * all null until set.
         */
        public static class DistributionInfoArrayBean {

            private String distributionName;
            private String distributionCode;
            /**
             * A String rather than a boolean, so checks against it are text comparisons and are
             * case-sensitive with equals.
             */
            private String isNeedDeliveryFee;

            public String getDistributionName() {
                return distributionName;
            }

            public void setDistributionName(String distributionName) {
                this.distributionName = distributionName;
            }

            public String getDistributionCode() {
                return distributionCode;
            }

            public void setDistributionCode(String distributionCode) {
                this.distributionCode = distributionCode;
            }

            public String getIsNeedDeliveryFee() {
                return isNeedDeliveryFee;
            }

            public void setIsNeedDeliveryFee(String isNeedDeliveryFee) {
                this.isNeedDeliveryFee = isNeedDeliveryFee;
            }
        }

        /**
         * Static nested inside DataBean; instances are created as new
         * ShopDetailBean.DataBean.StoreCalendarVOListBean() and attached only by adding them to
         * the list passed to setStoreCalendarVOList.
         */
        public static class StoreCalendarVOListBean {

            /**
             * Typed Object here while DataBean's orgId is a long; nothing copies or compares the
             * two.
             */
            private Object orgId;
            /**
             * showType, timeType and type are three separate ints, each 0 until set and each
             * accepting any value.
             */
            private int showType;
            private int timeType;
            private int type;
            /**
             * Any int is stored without a range check.
             */
            private int week;
            /**
             * Null until set; the same reference-sharing rules as DataBean's list fields apply to
             * this list.
             */
            private List<EffectiveTimeListBean> effectiveTimeList;

            public Object getOrgId() {
                return orgId;
            }

            public void setOrgId(Object orgId) {
                this.orgId = orgId;
            }

            public int getShowType() {
                return showType;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public int getTimeType() {
                return timeType;
            }

            public void setTimeType(int timeType) {
                this.timeType = timeType;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getWeek() {
                return week;
            }

            public void setWeek(int week) {
                this.week = week;
            }

            /**
             * Returns the stored list reference, so edits through it change this holder.
             */
            public List<EffectiveTimeListBean> getEffectiveTimeList() {
                return effectiveTimeList;
            }

            public void setEffectiveTimeList(List<EffectiveTimeListBean> effectiveTimeList) {
                this.effectiveTimeList = effectiveTimeList;
            }

            /**
             * Innermost holder: a begin/end pair of strings, both null until set.
             */
            public static class EffectiveTimeListBean {

                /**
                 * Times are Strings, so ordering is lexical unless parsed first;
                 * "9:00".compareTo("10:00") is positive because '9' sorts after '1'.
                 */
                private String beginTime;
                private String endTime;

                public String getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(String beginTime) {
                    this.beginTime = beginTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                /**
                 * Stores the value with no check against beginTime, so an end earlier than the
                 * begin is kept as given.
                 */
                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }
            }
        }
    }
}

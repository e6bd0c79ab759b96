/*
 * Carries one merchant pickup point as plain fields, each with a setter and getter that store and
 * return values unchanged, with no validation or derived data. SelectShipperPointDialog fills its
 * list with these objects, shows positionName and positionAddress, checks the row whose
 * selfPositionId equals the preselected id, and posts that selfPositionId as pickupAddressId when
 * a row is tapped.
 */
package com.obvario.ecstore.order.groupbuy.bean;

/**
 * 商家自提地址
 */
public class MerchantSelfBean {

    private String createUserid;
    /**
     * Kept as text rather than a number, so the response's format is returned as it arrived;
     * nothing here parses or sorts by it.
     */
    private String distance;
    private String locationPositionAddress;
    private int positionType;
    private String updateUserid;
    /**
     * A primitive coordinate, so an unset value reads as 0.0 and cannot be told apart from a real
     * zero; longitude behaves the same way.
     */
    private double latitude;
    private String updateTime;
    private String storeId;
    /**
     * Separate from selfPositionId; the pickup dialog never reads this one.
     */
    private int storeSelfPositionId;
    private String positionName;
    private String companyId;
    private String createUsername;
    /**
     * A string flag rather than a boolean; nothing in this code compares it.
     */
    private String isDeleted;
    private String positionAddress;
    private String userAddressId;
    private String createTime;
    private String merchantId;
    /**
     * The key the pickup dialog uses: it is compared with the preselected id to set each row's
     * checkbox, and it is sent as pickupAddressId. It defaults to 0 when never set, so such a row
     * matches a preselected id of 0.
     */
    private int selfPositionId;
    private String updateUsername;
    private String storeName;
    /**
     * A string id, unlike the int position ids above; the dialog does not use it.
     */
    private String id;
    private double longitude;
    /**
     * An int that stays 0 when never set; no values are interpreted here.
     */
    private int status;
    private String storeCode;

    /**
     * Setters assign without null or range checks. The dialog handles empty names and addresses
     * itself by hiding those views.
     */
    public void setCreateUserid(String createUserid) {
        this.createUserid = createUserid;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLocationPositionAddress(String locationPositionAddress) {
        this.locationPositionAddress = locationPositionAddress;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setUpdateUserid(String updateUserid) {
        this.updateUserid = updateUserid;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreSelfPositionId(int storeSelfPositionId) {
        this.storeSelfPositionId = storeSelfPositionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setPositionAddress(String positionAddress) {
        this.positionAddress = positionAddress;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSelfPositionId(int selfPositionId) {
        this.selfPositionId = selfPositionId;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getCreateUserid() {
        return createUserid;
    }

    public String getDistance() {
        return distance;
    }

    public String getLocationPositionAddress() {
        return locationPositionAddress;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getUpdateUserid() {
        return updateUserid;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getStoreSelfPositionId() {
        return storeSelfPositionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getPositionAddress() {
        return positionAddress;
    }

    public String getUserAddressId() {
        return userAddressId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public int getSelfPositionId() {
        return selfPositionId;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getId() {
        return id;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreCode() {
        return storeCode;
    }
}

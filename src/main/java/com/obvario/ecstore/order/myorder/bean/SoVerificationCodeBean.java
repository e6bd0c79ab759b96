/*
 * A plain data holder for a verification-code record. It carries audit fields, the owning company,
 * order and package identifiers, counts of units that can be verified, have been verified, are
 * being refunded or have been refunded, and product display data. Every field is private and is
 * reached only through a getter and setter pair that copies the value through unchanged. None of
 * the setters validates, converts or links fields, so the bean keeps whatever a caller or
 * deserializer puts in it.
 */
package com.obvario.ecstore.order.myorder.bean;

public class SoVerificationCodeBean {

    /**
     * These two location fields are declared ahead of the audit fields, and their accessors are
     * also listed first.
     */
    private String detailAddress;
    private String selfPositionName;
    /**
     * The identifiers here and companyId and businessId are primitive longs, so an unset value
     * reads as 0 rather than null.
     */
    private long id;
    private String createUserid;
    /**
     * Timestamps are kept as raw strings, and nothing in this class parses or compares them.
     */
    private String createTime;
    private String updateUserid;
    private String updateTime;
    private String createUsername;
    private String updateUsername;
    private long companyId;
    /**
     * This flag is an int rather than a boolean, so any integer is accepted, and it defaults to 0
     * until set.
     */
    private int isDeleted;
    private String verificationCode;
    private String businessType;
    private String orderCode;
    private String packageCode;
    private long businessId;
    private String productItemNum;
    /**
     * canVerifyNum is an int but verifiedNum is a String, so a caller comparing the two must parse
     * verifiedNum first.
     */
    private int canVerifyNum;
    private String verifiedNum;
    /**
     * The refunding and refunded counts are ints that default to 0, and the bean does not check
     * them against canVerifyNum.
     */
    private int refundingNum;
    private int refundedNum;
    /**
     * Like the other times, the expiry is a raw string, and no expiry check happens here.
     */
    private String expiryTime;
    /**
     * isAvailable is an int flag that defaults to 0 and is not derived from expiryTime or the
     * counts.
     */
    private int isAvailable;
    private String productName;
    private String productPicPath;

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getSelfPositionName() {
        return selfPositionName;
    }

    public void setSelfPositionName(String selfPositionName) {
        this.selfPositionName = selfPositionName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setCreateUserid(String createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUserid() {
        return createUserid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateUserid(String updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setProductItemNum(String productItemNum) {
        this.productItemNum = productItemNum;
    }

    public String getProductItemNum() {
        return productItemNum;
    }

    public void setCanVerifyNum(int canVerifyNum) {
        this.canVerifyNum = canVerifyNum;
    }

    public int getCanVerifyNum() {
        return canVerifyNum;
    }

    public void setVerifiedNum(String verifiedNum) {
        this.verifiedNum = verifiedNum;
    }

    public String getVerifiedNum() {
        return verifiedNum;
    }

    public void setRefundingNum(int refundingNum) {
        this.refundingNum = refundingNum;
    }

    public int getRefundingNum() {
        return refundingNum;
    }

    public void setRefundedNum(int refundedNum) {
        this.refundedNum = refundedNum;
    }

    public int getRefundedNum() {
        return refundedNum;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductPicPath(String productPicPath) {
        this.productPicPath = productPicPath;
    }

    public String getProductPicPath() {
        return productPicPath;
    }

}

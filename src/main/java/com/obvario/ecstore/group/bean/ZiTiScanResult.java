/*
 * Holds a status result (a code, a message and a success flag) together with a list of DataBean
 * records. Each record carries ids, a verification code, an order code, item counts and several
 * product fields. Accessors store and return values as given with no checks, and nothing here ties
 * success to whether data is null or empty.
 */
package com.obvario.ecstore.group.bean;

import java.util.List;

public class ZiTiScanResult {

    private String code;
    private String message;
    private boolean success;
    /**
     * Null until it is set, and it may also be empty; callers that iterate it must check first.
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
     * This boolean accessor uses the is prefix, unlike WithdrawalAmountBean.getSuccess.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, created without an outer ZiTiScanResult; its fields typed Object hold
     * whatever value was set, so callers must check the runtime type before casting.
     */
    public static class DataBean {

        /**
         * id and businessId are longs, so they keep values above 2147483647, the int limit that
         * bounds companyId.
         */
        private long id;
        private Object createUserid;
        private String createTime;
        private Object updateUserid;
        private Object updateTime;
        private Object createUsername;
        private Object updateUsername;
        private int companyId;
        /**
         * isDeleted and isAvailable are ints rather than booleans here, with no range check, so
         * any int value is accepted.
         */
        private int isDeleted;
        private String verificationCode;
        private String businessType;
        private String orderCode;
        private Object packageCode;
        private long businessId;
        /**
         * The five counts productItemNum, canVerifyNum, verifiedNum, refundingNum and refundedNum
         * are stored independently, and none is derived from the others, so any combination the
         * caller sets is returned unchanged.
         */
        private int productItemNum;
        private int canVerifyNum;
        private int verifiedNum;
        private int refundingNum;
        private int refundedNum;
        /**
         * Typed Object, unlike createTime, which is a String, so getExpiryTime may return a
         * String, a number or null.
         */
        private Object expiryTime;
        private int isAvailable;
        /**
         * Product name, soItemId and picture path are Objects too, so display code must convert
         * them; String.valueOf, for example, turns a null into the text "null".
         */
        private Object productName;
        private Object soItemId;
        private Object productPicPath;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Object getCreateUserid() {
            return createUserid;
        }

        public void setCreateUserid(Object createUserid) {
            this.createUserid = createUserid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateUserid() {
            return updateUserid;
        }

        public void setUpdateUserid(Object updateUserid) {
            this.updateUserid = updateUserid;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getCreateUsername() {
            return createUsername;
        }

        public void setCreateUsername(Object createUsername) {
            this.createUsername = createUsername;
        }

        public Object getUpdateUsername() {
            return updateUsername;
        }

        public void setUpdateUsername(Object updateUsername) {
            this.updateUsername = updateUsername;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public Object getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(Object packageCode) {
            this.packageCode = packageCode;
        }

        public long getBusinessId() {
            return businessId;
        }

        public void setBusinessId(long businessId) {
            this.businessId = businessId;
        }

        public int getProductItemNum() {
            return productItemNum;
        }

        public void setProductItemNum(int productItemNum) {
            this.productItemNum = productItemNum;
        }

        public int getCanVerifyNum() {
            return canVerifyNum;
        }

        public void setCanVerifyNum(int canVerifyNum) {
            this.canVerifyNum = canVerifyNum;
        }

        public int getVerifiedNum() {
            return verifiedNum;
        }

        public void setVerifiedNum(int verifiedNum) {
            this.verifiedNum = verifiedNum;
        }

        public int getRefundingNum() {
            return refundingNum;
        }

        public void setRefundingNum(int refundingNum) {
            this.refundingNum = refundingNum;
        }

        public int getRefundedNum() {
            return refundedNum;
        }

        public void setRefundedNum(int refundedNum) {
            this.refundedNum = refundedNum;
        }

        public Object getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(Object expiryTime) {
            this.expiryTime = expiryTime;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public Object getProductName() {
            return productName;
        }

        public void setProductName(Object productName) {
            this.productName = productName;
        }

        public Object getSoItemId() {
            return soItemId;
        }

        public void setSoItemId(Object soItemId) {
            this.soItemId = soItemId;
        }

        public Object getProductPicPath() {
            return productPicPath;
        }

        public void setProductPicPath(Object productPicPath) {
            this.productPicPath = productPicPath;
        }
    }
}

/*
 * Carries one id with two string values, merchantRate and operateType, as a plain mutable holder
 * with a getter and setter each and no logic.
 */
package com.obvario.ecstore.platform.usercenter.bean;

public class CollectShopInfoBean {
    /**
     * Primitive long, so an unset id reads as 0.
     */
    private long id;
    private String merchantRate;
    private String operateType;



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMerchantRate() {
        return merchantRate;
    }

    public void setMerchantRate(String merchantRate) {
        this.merchantRate = merchantRate;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}

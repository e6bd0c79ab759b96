/*
 * Holds one coupon applied to an offline bill as three values fixed by the constructor: a type id,
 * the coupon's code and its numeric id. The getters only read them back, and no setters exist.
 */
package com.obvario.ecstore.service.shopdetails.bean;

/**
 * One coupon used on an offline bill, as sent with offlineCreateOrder (offlineCouponList).
 */
public class OfflineCouponListItemBean {

    private String fTypeId;
    private String couponCode;
    private long couponId;

    public OfflineCouponListItemBean(String fTypeId, String couponCode, long couponId) {
        this.fTypeId = fTypeId;
        this.couponCode = couponCode;
        this.couponId = couponId;
    }

    public String getfTypeId() {
        return fTypeId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public long getCouponId() {
        return couponId;
    }
}

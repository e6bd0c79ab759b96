/*
 * Holds a coupon's background colour and font colour as two strings, with plain getters and
 * setters and no checks, so any value, null included, is stored.
 */
package com.obvario.ecstore.platform.home.bean;

public class CouponColorBean {

    private String couponBgColor;
    private String couponFontColor;

    public void setCouponBgColor(String couponBgColor) {
        this.couponBgColor = couponBgColor;
    }

    public String getCouponBgColor() {
        return couponBgColor;
    }

    public void setCouponFontColor(String couponFontColor) {
        this.couponFontColor = couponFontColor;
    }

    public String getCouponFontColor() {
        return couponFontColor;
    }

}

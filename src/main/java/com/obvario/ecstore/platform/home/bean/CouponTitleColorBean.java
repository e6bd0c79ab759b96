/*
 * Holds the same two colour strings as CouponColorBean, background and font, in a separate type;
 * setters store values unchecked and getters return them.
 */
package com.obvario.ecstore.platform.home.bean;

public class CouponTitleColorBean {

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

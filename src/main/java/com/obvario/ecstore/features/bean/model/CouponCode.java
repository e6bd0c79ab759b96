// A coupon code as the FEATURES use-coupon request sends it, a JSON list of these (missing from the
// first commit; written from its callers CouponsUsePopup).
package com.obvario.ecstore.features.bean.model;

/**
 * The request sends a JSON list of these objects. Each object carries a single code.
 */
public class CouponCode {

    /**
     * The field is named with an underscore so that a name-based JSON mapper writes the key as
     * coupon_code.
     */
    private String coupon_code;

    public CouponCode(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }
}

// FEATURES reply of the sign-up check and of receiving a coupon by id (missing from the first
// commit; written from its callers RegisterCodeFragment and CouponGetPopup): error 0 means it went
// through, else message says why.
package com.obvario.ecstore.features.bean;

public class Coupons {

    /**
     * error defaults to 0 when it is never set, which reads as success.
     */
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

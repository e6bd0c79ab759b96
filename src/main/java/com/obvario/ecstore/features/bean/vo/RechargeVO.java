// FEATURES reply of a recharge request (missing from the first commit; written from its callers
// RechargePopup): the payment id to pay it with.
package com.obvario.ecstore.features.bean.vo;

public class RechargeVO {

    /**
     * The payment id the recharge is then paid with. It stays null until set.
     */
    private String paymentId;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }
}

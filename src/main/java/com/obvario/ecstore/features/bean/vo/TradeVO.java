// FEATURES reply of an order creation (missing from the first commit; written from its callers
// YJGPaymentFragment and PaymentPopup): the payment id to pay it with.
package com.obvario.ecstore.features.bean.vo;

public class TradeVO {

    /**
     * The payment id the new order is paid with. It stays null until set.
     */
    private String payment_id;

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }
}

// FEATURES reply of a pay-bill (consume) order creation (missing from the first commit; written
// from its callers YJGPaymentFragment): the payment id to pay it with.
package com.obvario.ecstore.features.bean.vo;

public class ConsumeTradeVO {

    /**
     * The key name must stay payment_id, because it maps by field name from the reply.
     */
    private String payment_id;

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }
}

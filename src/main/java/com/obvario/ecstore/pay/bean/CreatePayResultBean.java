/*
 * Holds the outcome of creating a payment: the amount to pay, the chosen channel id, and a nested
 * message whose od string matches the data.paymentMessage.od path that AliPay reads from the raw
 * JSON.
 */
package com.obvario.ecstore.pay.bean;

public class CreatePayResultBean {

    private int paymentAmount;//需要支付金额
    private long paymentConfigId;//支付渠道ID
    private PaymentMessage paymentMessage;

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentConfigId(long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    public long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentMessage(PaymentMessage paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    public PaymentMessage getPaymentMessage() {
        return paymentMessage;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing bean.
     */
    public class PaymentMessage{
        private String od;

        public void setOd(String od) {
            this.od = od;
        }

        public String getOd() {
            return od;
        }
    }
}

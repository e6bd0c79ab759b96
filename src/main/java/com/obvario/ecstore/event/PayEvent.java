/*
 * Reports a payment outcome through its type: success, failure, cancel, or a separate scan-payment
 * success code of 100. It also carries an optional paymentInfo string.
 */
package com.obvario.ecstore.event;

public class PayEvent extends BaseEvent {
    public static final int TYPE_PAY_SUCCESS = 0;   // 支付成功
    public static final int TYPE_PAY_FAIL = 1;      // 支付失败
    public static final int TYPE_PAY_CANCEL = 2;    // 支付取消
    public static final int TYPE_PAY_SUCCESS_CMB = 100;   // 招行 扫码 支付成功

    /**
     * Null unless given to the three-argument constructor or set later.
     */
    private String paymentInfo;

    public PayEvent(Object sender, int type) {
        super(sender, type);
    }

    public PayEvent(Object sender, int type, String paymentInfo) {
        super(sender, type);
        this.paymentInfo = paymentInfo;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}

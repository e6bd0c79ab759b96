/*
 * Holds one order code with its amount, paid flag, payment type, payment configuration id and user
 * id. It is a mutable bean with one setter and one getter per field and no checks.
 */
package com.obvario.ecstore.order.platform.bean2;

public class OrderCodeBean {

    private double amount;
    /**
     * An int rather than a boolean; the class gives no meaning to its values, and it defaults to
     * 0.
     */
    private int isPaid;
    private String orderCode;
    private int orderPaymentType;
    private int payConfigId;
    /**
     * userId is a long while payConfigId is an int, unlike the long paymentConfigId in
     * PayGatewayListBean.
     */
    private long userId;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderPaymentType(int orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    public int getOrderPaymentType() {
        return orderPaymentType;
    }

    public void setPayConfigId(int payConfigId) {
        this.payConfigId = payConfigId;
    }

    public int getPayConfigId() {
        return payConfigId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

}

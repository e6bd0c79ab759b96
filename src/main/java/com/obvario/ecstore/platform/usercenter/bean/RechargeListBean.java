/*
 * Holds one recharge record: identifiers, timestamps kept as strings, amounts and a payment
 * status. It also has a helper that turns a status code into a display label. Amounts use mixed
 * types (int, double and String), so any arithmetic across them needs conversion by the caller.
 * rechargeStatus does not read the instance's own fields; the caller passes the code in, typically
 * the value from getPayStatus().
 */
package com.obvario.ecstore.platform.usercenter.bean;

public class RechargeListBean {

    private String batchNo;
    private int changeAmt;
    private String createTime;
    /**
     * Unlike the int amount fields, this one is a double, so it can carry fractional values.
     */
    private double money;
    private String no;
    private String orderCode;
    private String orderCodeInner;
    private int orderType;
    private int paidAmt;
    private int payStatus;
    private String paymentGateway;
    private int promotionAmount;
    private String promotionId;
    /**
     * Kept as a String, so it must be parsed before it is compared or added to the numeric
     * amounts.
     */
    private String receivableAmt;
    private String rechargeTime;

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setChangeAmt(int changeAmt) {
        this.changeAmt = changeAmt;
    }

    public int getChangeAmt() {
        return changeAmt;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMoney() {
        return money;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getNo() {
        return no;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCodeInner(String orderCodeInner) {
        this.orderCodeInner = orderCodeInner;
    }

    public String getOrderCodeInner() {
        return orderCodeInner;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setPaidAmt(int paidAmt) {
        this.paidAmt = paidAmt;
    }

    public int getPaidAmt() {
        return paidAmt;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPromotionAmount(int promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public int getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setReceivableAmt(String receivableAmt) {
        this.receivableAmt = receivableAmt;
    }

    public String getReceivableAmt() {
        return receivableAmt;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    /**
     * Maps a status code to a label: 2 gives "recharge succeeded", 3 gives "recharge failed". It
     * is static in behaviour, but being an instance method, it needs an object to call it.
     */
    public String rechargeStatus(int status){
        switch (status){
            case 2:
                return "充值成功";
            case 3:
                return "充值失败";
            // Any other code falls here, including 0, 1 or negative values, and shows as
            // "recharging in progress". New status codes therefore display as pending unless a
            // case is added.
            default:
                return "充值中";
        }

    }
}

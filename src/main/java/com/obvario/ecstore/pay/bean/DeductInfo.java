/*
 * Pairs a deduction card number with the amount taken from it; InternalAmountInfo carries a list
 * of these.
 */
package com.obvario.ecstore.pay.bean;

public class DeductInfo {

    /**
     * deductCardNo : 222
     * 抵扣卡号
     * amount : 222.20
     * 抵扣金额
     */

    private String deductCardNo;
    private double amount;

    /**
     * Leaves the card number null and the amount 0.
     */
    public DeductInfo() {
    }

    public DeductInfo(String deductCardNo, double amount) {
        this.deductCardNo = deductCardNo;
        this.amount = amount;
    }

    public String getDeductCardNo() {
        return deductCardNo;
    }

    public void setDeductCardNo(String deductCardNo) {
        this.deductCardNo = deductCardNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}

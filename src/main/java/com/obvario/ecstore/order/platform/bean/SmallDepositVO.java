/*
 * Holds the small-deposit balance and the amount drawn from it as two doubles with plain
 * accessors; PaymentBillVO fills both from JSON or from a Parcel.
 */
package com.obvario.ecstore.order.platform.bean;

public class SmallDepositVO {
    private double useable;//小额储值总共的余额
    private double change_balance;//当前使用的小额储值消耗的金额

    public double getChange_balance() {
        return change_balance;
    }

    public void setChange_balance(double change_balance) {
        this.change_balance = change_balance;
    }

    public double getUseable() {
        return useable;
    }

    public void setUseable(double useable) {
        this.useable = useable;
    }
}

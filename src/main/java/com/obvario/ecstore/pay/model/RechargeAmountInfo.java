/*
 * Pairs a recharge amount with 3% added and truncated: 100 gives 103, and 10 gives 10.
 */
package com.obvario.ecstore.pay.model;

public class RechargeAmountInfo {

    public int amount;
    public int obtainAmount;

    public RechargeAmountInfo(int amount) {
        this.amount = amount;
        this.obtainAmount = (int) (amount * 1.03f);
    }

}

/*
 * Pairs a recharge amount with the total credited to the user, where the bonus is worked out once,
 * in the constructor.
 */
package com.obvario.ecstore.pay.model;

public class RechargeAmount {

    /**
     * 充值金额
     */
    private int amount;

    /**
     * 获得到的金额，包括充值金额 ＋ 赠送金额
     */
    private int obtainAmount;

    //是否被选中
    private boolean isChoice;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    /**
     * Tiers: 1% for 100–499, 2% for 500–999 and 3% from 1000 up. Below 100, obtainAmount stays 0.
     * The float product is truncated, so 150 gives 151 (151.5). Calling setAmount later does not
     * recompute obtainAmount.
     */
    public RechargeAmount(int amount) {
        this.amount = amount;
        // 100-499+1%
        if (amount >=100 && amount <=499) {
            obtainAmount = (int) (amount * 1.01f);
        }
        // 500-999+2%
        if (amount >= 500 && amount <= 999) {
            obtainAmount = (int) (amount * 1.02f);
        }
        // >=1000+3%
        if (amount >= 1000) {
            obtainAmount = (int) (amount * 1.03f);
        }
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getObtainAmount() {
        return obtainAmount;
    }

    public void setObtainAmount(int obtainAmount) {
        this.obtainAmount = obtainAmount;
    }
}

/*
 * Holds a recharge amount, the amount obtained from it, and a selection flag. The constructor
 * fixes obtainAmount by tier.
 */
package com.obvario.ecstore.features.bean.model;

public class RechargeAmount {

    private int amount;
    private int obtainAmount;
    private boolean isChoice;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public RechargeAmount(int amount) {
        this.amount = amount;

        // 100–499 adds 1%, 500–999 adds 2%, 1000 and up adds 3%, truncated. For example, 300
        // becomes 303. Below 100, obtainAmount stays 0.
        if (amount >= 100 && amount <= 499) {
            obtainAmount = (int) (amount * 1.01f);
        } else if (amount >= 500 && amount <= 999) {
            obtainAmount = (int) (amount * 1.02f);
        } else if (amount >= 1000) {
            obtainAmount = (int) (amount * 1.03f);
        }
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Changes only amount; obtainAmount keeps its constructor value.
     */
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

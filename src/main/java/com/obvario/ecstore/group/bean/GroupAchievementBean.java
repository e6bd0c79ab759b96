package com.obvario.ecstore.group.bean;

/**
 * A group leader's results for one period (getCaptainResult): sales amount, number of deals and
 * the commission expected from them.
 */
public class GroupAchievementBean {

    /**
     * amount and estimateCommission are doubles that the commission page formats with PriceUtils.
     * num is shown as a plain count.
     */
    private double amount;
    private int num;
    private double estimateCommission;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getEstimateCommission() {
        return estimateCommission;
    }

    public void setEstimateCommission(double estimateCommission) {
        this.estimateCommission = estimateCommission;
    }
}

/*
 * Holds seven independent integer counters as a plain data holder, with one getter and setter pair
 * for each. There is no logic, validation or serialization code here, and every counter stays at
 * zero until its setter is called.
 */
package com.obvario.ecstore.platform.usercenter.bean;

public class OrderStatusNumBean {

    /**
     * Although the name reads like a flag, it is an int like the other counters, so callers get a
     * number, not a boolean.
     */
    private int isAfter;
    private int unDelivery;
    private int unEvaluate;
    private int unPay;
    private int unReceive;
    private int unType;
    private int unUse;

    public int getIsAfter() {
        return isAfter;
    }

    public void setIsAfter(int isAfter) {
        this.isAfter = isAfter;
    }

    public int getUnDelivery() {
        return unDelivery;
    }

    public void setUnDelivery(int unDelivery) {
        this.unDelivery = unDelivery;
    }

    public int getUnEvaluate() {
        return unEvaluate;
    }

    public void setUnEvaluate(int unEvaluate) {
        this.unEvaluate = unEvaluate;
    }

    public int getUnPay() {
        return unPay;
    }

    public void setUnPay(int unPay) {
        this.unPay = unPay;
    }

    public int getUnReceive() {
        return unReceive;
    }

    public void setUnReceive(int unReceive) {
        this.unReceive = unReceive;
    }

    public int getUnType() {
        return unType;
    }

    public void setUnType(int unType) {
        this.unType = unType;
    }

    public int getUnUse() {
        return unUse;
    }

    public void setUnUse(int unUse) {
        this.unUse = unUse;
    }
}

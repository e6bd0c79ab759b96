package com.obvario.ecstore.platform.goods.bean;

/** Commission a group leader earns by sharing one goods code (getShareMoney reply entry). */
public class ShareMoneyBean {
    /**
     * The fields are public, so code can write them directly; there are no setters.
     */
    public String code;
    public double amount;

    public String getCode() {
        return code;
    }

    public double getAmount() {
        return amount;
    }
}

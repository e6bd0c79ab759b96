/*
 * Carries one refund line's requested amount, item count and item id through plain getters and
 * setters.
 */
package com.obvario.ecstore.order.aftersales.bean;

public class RefundProductParametersBean {
    /**
     * The amount stays a String, so it is neither parsed nor checked against the item count here,
     * and reads null until set.
     */
    private String applyReturnAmount;
    private int returnProductItemNum;
    private long soItemId;

    public void setApplyReturnAmount(String applyReturnAmount) {
        this.applyReturnAmount = applyReturnAmount;
    }

    public String getApplyReturnAmount() {
        return applyReturnAmount;
    }

    public void setReturnProductItemNum(int returnProductItemNum) {
        this.returnProductItemNum = returnProductItemNum;
    }

    public int getReturnProductItemNum() {
        return returnProductItemNum;
    }

    public void setSoItemId(long soItemId) {
        this.soItemId = soItemId;
    }

    public long getSoItemId() {
        return soItemId;
    }
}

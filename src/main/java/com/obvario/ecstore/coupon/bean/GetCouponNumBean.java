/*
 * Holds four coupon counts, total, online, offline and universal, as int fields with plain getters
 * and setters. Each starts at 0 and changes only through its own setter, with no computation
 * linking them.
 */
package com.obvario.ecstore.coupon.bean;

public class GetCouponNumBean {

    private int onLineNum;
    private int totalCount;
    private int offLineCount;
    private int universalCount;

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public void setOffLineCount(int offLineCount) {
        this.offLineCount = offLineCount;
    }

    public int getOffLineCount() {
        return offLineCount;
    }

    public void setUniversalCount(int universalCount) {
        this.universalCount = universalCount;
    }

    public int getUniversalCount() {
        return universalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

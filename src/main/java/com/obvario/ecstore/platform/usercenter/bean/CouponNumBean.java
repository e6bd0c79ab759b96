/*
 * Holds three counts, for gift cards, point balance and usable coupons, as plain ints with a
 * getter and setter each; unset counts read as 0, so a missing count looks the same as zero.
 */
package com.obvario.ecstore.platform.usercenter.bean;

public class CouponNumBean {
    private int myGiftcardNum;
    private int pointBalance;
    private int usableCouponNum;

    public void setMyGiftcardNum(int myGiftcardNum) {
        this.myGiftcardNum = myGiftcardNum;
    }
    public int getMyGiftcardNum() {
        return myGiftcardNum;
    }

    public void setPointBalance(int pointBalance) {
        this.pointBalance = pointBalance;
    }
    public int getPointBalance() {
        return pointBalance;
    }

    public void setUsableCouponNum(int usableCouponNum) {
        this.usableCouponNum = usableCouponNum;
    }
    public int getUsableCouponNum() {
        return usableCouponNum;
    }

}

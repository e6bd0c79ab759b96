/*
 * Holds one bill entry for a card as plain strings; DepositCardBillDialog receives a list of these
 * from the mzkLogs request and shows money, date and mkt in each row, while track and trans are
 * not read there.
 */
package com.obvario.ecstore.depositcard.bean;

public class DepositCardBillItemBean {

    private String date;
    private String mkt;
    private String money;
    private String track;
    private String trans;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    public String getMkt() {
        return mkt;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getTrack() {
        return track;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getTrans() {
        return trans;
    }
}

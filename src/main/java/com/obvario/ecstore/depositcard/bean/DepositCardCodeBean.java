/*
 * Carries the result of the mzkQrcode request: DepositCardCodeDialog draws a QR bitmap from qrcode
 * and colors it by paycode, while ye is kept as an int.
 */
package com.obvario.ecstore.depositcard.bean;

/**
 * 储值卡付款码
 */
public class DepositCardCodeBean {

    private String paycode;
    private String qrcode;
    private int ye;


    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setYe(int ye) {
        this.ye = ye;
    }

    public int getYe() {
        return ye;
    }
}

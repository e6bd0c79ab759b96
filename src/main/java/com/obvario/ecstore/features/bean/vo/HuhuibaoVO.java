/*
 * Holds three double amounts behind plain getters and setters. Each starts at 0.0, and no method
 * here relates one amount to another or checks its range.
 */
package com.obvario.ecstore.features.bean.vo;

public class HuhuibaoVO {
    private double r_voucher;
    private double voucher;
    private double useable;

    public double getR_voucher() {
        return r_voucher;
    }

    public void setR_voucher(double r_voucher) {
        this.r_voucher = r_voucher;
    }

    public double getVoucher() {
        return voucher;
    }

    public void setVoucher(double voucher) {
        this.voucher = voucher;
    }

    public double getUseable() {
        return useable;
    }

    public void setUseable(double useable) {
        this.useable = useable;
    }
}

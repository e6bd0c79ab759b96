/*
 * Carries four order-level amounts as plain doubles with getters and setters and no logic. Each
 * field starts at 0 until set, and nothing keeps the four consistent. allPayment, allPostfee and
 * disCountfee share names with fields in TotalCartVO but are separate values.
 */
package com.obvario.ecstore.features.bean.vo;

public class TotalVO {

    private double allPayment;
    private double allPostfee;
    private double disCountfee;
    private double allCostFee;

    public double getAllPayment() {
        return allPayment;
    }

    public void setAllPayment(double allPayment) {
        this.allPayment = allPayment;
    }

    public double getAllPostfee() {
        return allPostfee;
    }

    public void setAllPostfee(double allPostfee) {
        this.allPostfee = allPostfee;
    }

    public double getDisCountfee() {
        return disCountfee;
    }

    public void setDisCountfee(double disCountfee) {
        this.disCountfee = disCountfee;
    }

    public double getAllCostFee() {
        return allCostFee;
    }

    public void setAllCostFee(double allCostFee) {
        this.allCostFee = allCostFee;
    }


}

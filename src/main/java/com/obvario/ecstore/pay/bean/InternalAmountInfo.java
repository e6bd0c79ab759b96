/*
 * Groups the figures for splitting an order's payment: a list of card deductions, an interPay and
 * outPay pair, and for each of Flq, Jf, Tyk and Ye a canUse value beside a total value, with Jf
 * also carrying canUseJfAmount. It is a plain holder with no logic, and every field is set and
 * read on its own. Nothing here keeps a canUse value within its total, or ties interPay and outPay
 * to any sum.
 */
package com.obvario.ecstore.pay.bean;

import java.util.List;

public class InternalAmountInfo {


    /**
     * Null until setDeductInfoList is called; the setter stores the caller's list reference as
     * given, so later changes to that list show through the getter.
     */
    private List<DeductInfo> deductInfoList;
    private double interPay;
    private double canUseFlq;
    private double canUseJf;
    /**
     * Kept apart from canUseJf, so the Jf count and its amount can differ.
     */
    private double canUseJfAmount;
    private double canUseTyk;
    private double canUseYe;
    private double outPay;
    private double totalFlq;
    private double totalJf;
    private double totalTyk;
    private double totalYe;

    public void setDeductInfoList(List<DeductInfo> deductInfoList) {
        this.deductInfoList = deductInfoList;
    }

    public List<DeductInfo> getDeductInfoList() {
        return deductInfoList;
    }

    public void setInterPay(double interPay) {
        this.interPay = interPay;
    }

    public double getInterPay() {
        return interPay;
    }

    public void setCanUseFlq(double canUseFlq) {
        this.canUseFlq = canUseFlq;
    }

    public double getCanUseFlq() {
        return canUseFlq;
    }

    public void setCanUseJf(double canUseJf) {
        this.canUseJf = canUseJf;
    }

    public double getCanUseJf() {
        return canUseJf;
    }

    public void setCanUseJfAmount(double canUseJfAmount) {
        this.canUseJfAmount = canUseJfAmount;
    }

    public double getCanUseJfAmount() {
        return canUseJfAmount;
    }

    public void setCanUseTyk(double canUseTyk) {
        this.canUseTyk = canUseTyk;
    }

    public double getCanUseTyk() {
        return canUseTyk;
    }

    public void setCanUseYe(double canUseYe) {
        this.canUseYe = canUseYe;
    }

    public double getCanUseYe() {
        return canUseYe;
    }

    public void setOutPay(double outPay) {
        this.outPay = outPay;
    }

    public double getOutPay() {
        return outPay;
    }

    public void setTotalFlq(double totalFlq) {
        this.totalFlq = totalFlq;
    }

    public double getTotalFlq() {
        return totalFlq;
    }

    public void setTotalJf(double totalJf) {
        this.totalJf = totalJf;
    }

    public double getTotalJf() {
        return totalJf;
    }

    public void setTotalTyk(double totalTyk) {
        this.totalTyk = totalTyk;
    }

    public double getTotalTyk() {
        return totalTyk;
    }

    public void setTotalYe(double totalYe) {
        this.totalYe = totalYe;
    }

    public double getTotalYe() {
        return totalYe;
    }
}

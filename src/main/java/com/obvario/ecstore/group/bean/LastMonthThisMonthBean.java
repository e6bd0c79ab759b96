/*
 * Holds a previous-month and a this-month double through plain accessors; nothing here compares
 * the two or derives one from the other.
 */
package com.obvario.ecstore.group.bean;

public class LastMonthThisMonthBean {
    private double previousMonth;
    private double thisMonth;


    public void setPreviousMonth(double previousMonth) {
        this.previousMonth = previousMonth;
    }

    public double getPreviousMonth() {
        return previousMonth;
    }

    public void setThisMonth(double thisMonth) {
        this.thisMonth = thisMonth;
    }

    public double getThisMonth() {
        return thisMonth;
    }
}

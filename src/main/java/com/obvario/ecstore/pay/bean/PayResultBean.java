/*
 * Carries one integer payStatus, which is 0 until set.
 */
package com.obvario.ecstore.pay.bean;

public class PayResultBean {

    /**
     * payStatus : 1
     */

    private int payStatus;

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }
}

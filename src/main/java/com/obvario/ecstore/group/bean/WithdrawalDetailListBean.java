/*
 * Holds one page of cash-out rows together with a total count. Each row keeps its amount, audit
 * state code and time exactly as set, with no parsing or validation.
 */
package com.obvario.ecstore.group.bean;

import java.util.List;

/**
 * One page of the leader's cash-out requests (getCashOutList).
 */
public class WithdrawalDetailListBean {

    /**
     * Kept apart from listObj; nothing here ties the two together, so the row count and total can
     * differ.
     */
    private int total;
    private List<WithdrawalDetailItem> listObj;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<WithdrawalDetailItem> getListObj() {
        return listObj;
    }

    public void setListObj(List<WithdrawalDetailItem> listObj) {
        this.listObj = listObj;
    }

    /** One cash-out: amount, audit state (0 pending, 1 paid, 2 refused) and time. */
    public static class WithdrawalDetailItem {
        private double cashAmount;
        /**
         * A code outside the three listed states is stored as given.
         */
        private int auditStatus;
        /**
         * The time is stored as text and never parsed here.
         */
        private String auditTime;

        public double getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }
    }
}

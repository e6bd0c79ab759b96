/*
 * Plain getter and setter model that a parser fills from one page of commission pay-outs. It holds
 * no logic, so every value is whatever the reply contained, and fields the reply leaves out stay
 * at 0 or null.
 */
package com.obvario.ecstore.group.bean;

import java.util.List;

/**
 * One page of commission pay-outs (captainDischargeDetailsList), in the plain envelope
 * {code, message, total, data: {listObj, total}}.
 */
public class DistirbutionDetailChildBean {

    private String code;
    private String message;
    /**
     * The envelope's own count. DataBean has a separate total as well, and the reply sets the two
     * independently.
     */
    private int total;
    /**
     * Null until set, so callers must check it before reading listObj or the inner total.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int total;
        /**
         * Null until set. An empty page and an absent list are different states here.
         */
        private List<Item> listObj;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Item> getListObj() {
            return listObj;
        }

        public void setListObj(List<Item> listObj) {
            this.listObj = listObj;
        }

        /** One pay-out: amount, audit state (0 pending) and time. */
        public static class Item {
            /**
             * Held as a double, exactly as the reply sent it. No rounding or formatting happens in
             * this class.
             */
            private double amount;
            private int captainOrderAuditStatus;
            /**
             * Kept as the string from the reply; nothing here parses it into a date.
             */
            private String captainOrderAuditTime;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public int getCaptainOrderAuditStatus() {
                return captainOrderAuditStatus;
            }

            public void setCaptainOrderAuditStatus(int captainOrderAuditStatus) {
                this.captainOrderAuditStatus = captainOrderAuditStatus;
            }

            public String getCaptainOrderAuditTime() {
                return captainOrderAuditTime;
            }

            public void setCaptainOrderAuditTime(String captainOrderAuditTime) {
                this.captainOrderAuditTime = captainOrderAuditTime;
            }
        }
    }
}

/*
 * Holds a response of a code, a message and a data part describing one promotion: its id, its
 * type, the activity name and the amount taken off. Every level is plain fields with getters and
 * setters and no checks, so any of the text fields may be null.
 */
package com.obvario.ecstore.service.shopdetails.bean;

/**
 * The store's random / full-amount discount for an offline bill (getPaymentBillDiscountInfo):
 * subMoney 0 means no discount.
 */
public class PaymentBillDiscountBean {

    private String code;
    private String message;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String promotionId;
        private String promotionType;
        private String actName;
        /**
         * Held as a double, so an amount like 0.1 is only approximate; a test against 0 is exact
         * only when exactly 0 was set.
         */
        private double subMoney;

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public double getSubMoney() {
            return subMoney;
        }

        public void setSubMoney(double subMoney) {
            this.subMoney = subMoney;
        }
    }
}

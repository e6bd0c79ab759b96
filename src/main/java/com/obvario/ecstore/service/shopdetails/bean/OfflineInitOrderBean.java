/*
 * Holds a response of a code, a message and a data part. The data carries a count plus two coupon
 * groups, available and noavailable, each a CouponsBean of a number and a list of CouponItemBean.
 * Setters fill every level and getters read it back. Nothing here derives one value from another,
 * so the counts and list sizes agree only as far as whoever fills them sets them.
 */
package com.obvario.ecstore.service.shopdetails.bean;

import com.obvario.ecstore.coupon.bean.CouponItemBean;

import java.util.List;

/**
 * The user's coupons for an offline bill (offlineCouponList), split into usable and not usable.
 */
public class OfflineInitOrderBean {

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
        /**
         * Stored apart from available.number; no code here keeps the two equal.
         */
        private int availableCount;
        private CouponsBean available;
        private CouponsBean noavailable;

        public int getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(int availableCount) {
            this.availableCount = availableCount;
        }

        public CouponsBean getAvailable() {
            return available;
        }

        public void setAvailable(CouponsBean available) {
            this.available = available;
        }

        public CouponsBean getNoavailable() {
            return noavailable;
        }

        public void setNoavailable(CouponsBean noavailable) {
            this.noavailable = noavailable;
        }
    }

    /** A group of coupons and how many there are. */
    public static class CouponsBean {
        private int number;
        /**
         * Stays null when never set, so callers that iterate it need a null check.
         */
        private List<CouponItemBean> orderCoupons;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<CouponItemBean> getOrderCoupons() {
            return orderCoupons;
        }

        public void setOrderCoupons(List<CouponItemBean> orderCoupons) {
            this.orderCoupons = orderCoupons;
        }
    }
}

/*
 * Holds a response of a code, a message and a data part whose DataBean has a count and one flat
 * list of CouponItemBean. Unlike OfflineInitOrderBean, it has no group for coupons that cannot be
 * used.
 */
package com.obvario.ecstore.service.shopdetails.bean;

import com.obvario.ecstore.coupon.bean.CouponItemBean;

import java.util.List;

/**
 * The older offline-bill start (offlineInitOrderNew: oms-api/offline/initOrder): the usable
 * coupons and how many.
 */
public class OldOfflineInitOrderBean {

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
         * Set independently of coupons, so it need not match coupons.size(), and a null list with
         * a nonzero count is possible.
         */
        private int availableCount;
        private List<CouponItemBean> coupons;

        public int getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(int availableCount) {
            this.availableCount = availableCount;
        }

        public List<CouponItemBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponItemBean> coupons) {
            this.coupons = coupons;
        }
    }
}

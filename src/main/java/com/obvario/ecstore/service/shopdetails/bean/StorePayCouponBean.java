/*
 * Holds a response of a code, a message and a data part with a total and a list of CouponItemBean
 * entries. The getters and setters only store and return the values.
 */
package com.obvario.ecstore.service.shopdetails.bean;

import com.obvario.ecstore.coupon.bean.CouponItemBean;

import java.util.ArrayList;

/**
 * The coupons a store hands out (getCouponThemeList: promotion-service couponThemeList).
 */
public class StorePayCouponBean {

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
         * Set on its own rather than computed from listObj, so it may count more entries than the
         * list holds.
         */
        private int total;
        /**
         * Typed as ArrayList rather than List, so only an ArrayList can be passed to the setter.
         */
        private ArrayList<CouponItemBean> listObj;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<CouponItemBean> getListObj() {
            return listObj;
        }

        public void setListObj(ArrayList<CouponItemBean> listObj) {
            this.listObj = listObj;
        }
    }
}

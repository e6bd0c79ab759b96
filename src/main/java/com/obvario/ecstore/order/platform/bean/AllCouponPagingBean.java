// One page of the checkout coupon list (api/checkout/couponList; missing from the first commit,
// written from its callers): the usable and the unusable coupons, each with its total number.
package com.obvario.ecstore.order.platform.bean;

import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

import java.util.List;

/**
 * Usable and unusable coupons are paged separately, each with its own total.
 */
public class AllCouponPagingBean {

    private Paging available;
    private Paging noavailable;

    public Paging getAvailable() {
        return available;
    }

    public void setAvailable(Paging available) {
        this.available = available;
    }

    public Paging getNoavailable() {
        return noavailable;
    }

    public void setNoavailable(Paging noavailable) {
        this.noavailable = noavailable;
    }

    /** The coupons of one page and the number of coupons over all pages. */
    public static class Paging {
        /**
         * The count over all pages, so it can be larger than orderCoupons.size(). For example, 25
         * coupons in pages of 10 give number 25 with 10 on the first page.
         */
        private int number;
        /**
         * The same coupon class as the checkout data, so one adapter can show both lists.
         */
        private List<CheckoutBean.CouponListBean> orderCoupons;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<CheckoutBean.CouponListBean> getOrderCoupons() {
            return orderCoupons;
        }

        public void setOrderCoupons(List<CheckoutBean.CouponListBean> orderCoupons) {
            this.orderCoupons = orderCoupons;
        }
    }
}

// Posted by the checkout coupon list (order.platform.fragment.CouponListFragment) once a coupon choice
// was saved; the checkout pages refresh their totals (missing from the first commit; written from its
// callers). An empty code means the coupon was deselected.
package com.obvario.ecstore.event;

/**
 * The code is passed through unchecked, so receivers tell a deselect apart by the empty code.
 */
public class OrderCouponSelectEvent {

    private final String couponCode;

    public OrderCouponSelectEvent(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponCode() {
        return couponCode;
    }
}

// The coupons of a FEATURES settlement (CouponListVO.coupons; missing from the first commit;
// written from its callers CheckoutFragment): the deduction coupons (diyong) and the discount
// coupons (youhui).
package com.obvario.ecstore.features.bean.vo;

import com.obvario.ecstore.order.platform.bean.DiscountCouponVO;

import java.util.List;

public class CouponsVO {

    /**
     * These are two separate lists of the same coupon type. Either may be null when the reply
     * omits it, so check before iterating.
     */
    private List<DiscountCouponVO> diyong;
    private List<DiscountCouponVO> youhui;

    public List<DiscountCouponVO> getDiyong() {
        return diyong;
    }

    public void setDiyong(List<DiscountCouponVO> diyong) {
        this.diyong = diyong;
    }

    public List<DiscountCouponVO> getYouhui() {
        return youhui;
    }

    public void setYouhui(List<DiscountCouponVO> youhui) {
        this.youhui = youhui;
    }
}

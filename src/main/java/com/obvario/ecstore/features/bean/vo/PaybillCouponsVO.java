// FEATURES reply of a user's coupons for a pay bill (missing from the first commit; written from
// its callers StorePaymentFragment): the coupons.
package com.obvario.ecstore.features.bean.vo;

import com.obvario.ecstore.platform.goods.bean.CouponVO;

import java.util.List;

public class PaybillCouponsVO {

    /**
     * This is null, not an empty list, until set, so check it before iterating the coupons.
     */
    private List<CouponVO> data;

    public List<CouponVO> getData() {
        return data;
    }

    public void setData(List<CouponVO> data) {
        this.data = data;
    }
}

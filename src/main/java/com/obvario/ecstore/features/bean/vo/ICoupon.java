/*
 * Provides coupon type constants and a default method, shared by implementing classes, that maps a
 * type string to a label drawable.
 */
package com.obvario.ecstore.features.bean.vo;

import com.obvario.ecstore.R;

/**
 * Description : 优惠券标记
 */

public interface ICoupon {

    String TYPE_SHOP = "xiaoyi";
    String TYPE_OVERSEA = "oversea";
    String TYPE_MARKETS = "market";

    /**
     * The comparison is case-sensitive and null-safe; xiaoyi, null or any unknown type falls
     * through to the shop label.
     */
    default int getCouponLabel(String type) {
        if (TYPE_OVERSEA.equals(type)) {
            return R.drawable.sel_coupons_label_oversea;
        } else if (TYPE_MARKETS.equals(type)) {
            return R.drawable.sel_coupons_label_markets;
        } else {
            return R.drawable.sel_coupons_label_shop;
        }
    }
}

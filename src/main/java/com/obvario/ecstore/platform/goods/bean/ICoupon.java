/*
 * Coupon types supply validity text. The default getCouponLabel maps an index name to a label
 * drawable: oversea or market get their own, and anything else, including null and TYPE_SHOP, gets
 * the shop label.
 */
package com.obvario.ecstore.platform.goods.bean;

import com.obvario.ecstore.R;

public interface ICoupon {
    String TYPE_SHOP="xiaoyi";//店铺
    String TYPE_OVERSEA = "oversea";// 全球购
    String TYPE_MARKETS = "market";//供应链

    String getCouponsValidity();

    default int getCouponLabel(String indexName) {
        if (TYPE_OVERSEA.equals(indexName)) {
            return R.drawable.sel_coupons_label_oversea;
        } else if (TYPE_MARKETS.equals(indexName)) {
            return R.drawable.sel_coupons_label_markets;
        } else {
            return R.drawable.sel_coupons_label_shop;
        }
    }
}

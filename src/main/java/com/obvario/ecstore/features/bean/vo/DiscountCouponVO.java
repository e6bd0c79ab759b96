// One coupon a FEATURES settlement offers (missing from the first commit; written from its callers
// CheckoutFragment and ShopCartVO): checkout groups them by the shop they belong to.
package com.obvario.ecstore.features.bean.vo;

public class DiscountCouponVO {

    private String shop_id;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}

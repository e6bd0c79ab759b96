package com.obvario.ecstore.order.platform.bean;

/**
 * A coupon that can be used on the order, with the shop it belongs to.
 */
public class DiscountCouponVO {

    /**
     * Only the shop the coupon belongs to is carried, for matching coupons to shops.
     */
    private String shop_id;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}

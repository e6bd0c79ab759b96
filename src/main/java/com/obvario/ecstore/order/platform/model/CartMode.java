/*
 * String values for the two cart modes, ordinary cart and fast buy, which CartModeType checks
 * against.
 */
package com.obvario.ecstore.order.platform.model;

public class CartMode {

    /**
     * 普通购物车
     */
    public static final String MODE_CART = "cart";

    /**
     * 快速购买(立即购买)
     */
    public static final String MODE_FASTBUY = "fastbuy";
}

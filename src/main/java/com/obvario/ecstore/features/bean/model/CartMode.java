/*
 * String constants for the two cart modes, cart and fastbuy.
 */
package com.obvario.ecstore.features.bean.model;

public class CartMode {

    public static final String MODE_CART = "cart";
    public static final String MODE_FASTBUY = "fastbuy";
}

/*
 * Holds the int shop type constant TYPE_SERVICE, whose value is 0.
 */
package com.obvario.ecstore.order.platform.bean2;

/**
 * 商铺的类型
 */
public class ShopType {
    public static final int TYPE_SERVICE = 0;
}

/*
 * Holds shop-type code strings; TYPE_SELF and TYPE_MALL carry the same value, so comparisons
 * cannot tell them apart.
 */
package com.obvario.ecstore.platform.goods.model;

public class ShopType {
    //自营
    public static final String TYPE_MARKET = "market";
    public static final String TYPE_SELF = "self";
    //平台+商家
    public static final String TYPE_MALL = "self";
    //跨境
    public static final String TYPE_OVERSEAS = "flag";
    //本地生活
    public static final String TYPE_SERVICE = "ser";

}

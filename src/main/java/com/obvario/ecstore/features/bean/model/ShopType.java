/*
 * Shop type codes matched against shop_type. TYPE_MALL and TYPE_SELF are both "self", so equality
 * checks cannot tell them apart.
 */
package com.obvario.ecstore.features.bean.model;

public class ShopType {

    public static final String TYPE_SERVICE = "ser";
    public static final String TYPE_SELF = "self";
    public static final String TYPE_MARKET = "market";
    public static final String TYPE_MALL = "self";
    public static final String TYPE_OVERSEAS = "flag";


}

// One entry of a trade's shipping parameter: shop, shop type and shipping type (missing from the first
// commit; written from its caller Trade.getShippingParams, which serialises a list of them to JSON).
// The FEATURES checkout builds them from shop and shipping type only.
package com.obvario.ecstore.order.platform.model;

/**
 * There are no setters, so each entry is fixed once constructed.
 */
public class Shipping {

    private String shop_id;
    private String shop_type;
    private String shipping_type;

    public Shipping(String shopId, String shopType, String shippingType) {
        this.shop_id = shopId;
        this.shop_type = shopType;
        this.shipping_type = shippingType;
    }

    /**
     * Leaves shop_type null, so getShop_type returns null for entries built this way.
     */
    public Shipping(String shopId, String shippingType) {
        this.shop_id = shopId;
        this.shipping_type = shippingType;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getShipping_type() {
        return shipping_type;
    }
}

// One entry of a trade's remark parameter: the buyer's note for one shop (missing from the first
// commit; written from its caller Trade.getRemarkParams, which serialises a list of them to JSON).
package com.obvario.ecstore.order.platform.model;

/**
 * A fixed note for one shop: there are no setters, and both values are stored as given, including
 * null.
 */
public class Remark {

    private String shop_id;
    private String memo;

    public Remark(String shopId, String memo) {
        this.shop_id = shopId;
        this.memo = memo;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getMemo() {
        return memo;
    }
}

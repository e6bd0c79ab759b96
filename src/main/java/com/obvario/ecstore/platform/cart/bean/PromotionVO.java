package com.obvario.ecstore.platform.cart.bean;

/** A promotion a cart goods takes part in (GoodsVO): its type and the tag shown. */
public class PromotionVO {
    /**
     * Read-only here: nothing in this class sets either field.
     */
    private String promotion_type;
    private String promotion_tag;

    public String getPromotion_type() {
        return promotion_type;
    }

    public String getPromotion_tag() {
        return promotion_tag;
    }
}

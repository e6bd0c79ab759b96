package com.obvario.ecstore.platform.goods.bean;

/**
 * The shop of a goods detail (GoodsDetail.shop): its id, name, after-sale service text and whether
 * it is a service shop (its goods have no spec and after-sale pages).
 */
public class ShopVO {
    private String shop_id;
    private String shop_name;
    private String after_service;
    private boolean isService;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getAfter_service() {
        return after_service;
    }

    public boolean isService() {
        return isService;
    }
}

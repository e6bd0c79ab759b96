package com.obvario.ecstore.platform.goods.bean;

/**
 * The shop of a goods detail (GoodsDetail.shop): its id, name, after-sale service text and whether
 * it is a service shop (its goods have no spec and after-sale pages). The FEATURES goods detail and
 * mall search also read its logo, address, average price, hours, logistics type, tax rule page and
 * shop type (a market shop is a supermarket); the goods detail's buy bar calls its phone number.
 */
public class ShopVO {
    /**
     * These first four fields have getters only. The fields below also have setters, so they can
     * be changed after the object is built.
     */
    private String shop_id;
    private String shop_name;
    private String after_service;
    private boolean isService;
    private String shop_logo;
    private String shop_addr;
    private double shop_avg_price;
    private String businessHours;
    private int is_shopping;
    private String operate_time_range;
    private String logistics_type;
    private String taxRuleRichText;
    private String shop_type;
    /**
     * Kept as a String, so leading zeros and signs such as + survive.
     */
    private String mobile;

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

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
    }

    public double getShop_avg_price() {
        return shop_avg_price;
    }

    public void setShop_avg_price(double shop_avg_price) {
        this.shop_avg_price = shop_avg_price;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public int getIs_shopping() {
        return is_shopping;
    }

    public void setIs_shopping(int is_shopping) {
        this.is_shopping = is_shopping;
    }

    public String getOperate_time_range() {
        return operate_time_range;
    }

    public void setOperate_time_range(String operate_time_range) {
        this.operate_time_range = operate_time_range;
    }

    public String getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(String logistics_type) {
        this.logistics_type = logistics_type;
    }

    public String getTaxRuleRichText() {
        return taxRuleRichText;
    }

    public void setTaxRuleRichText(String taxRuleRichText) {
        this.taxRuleRichText = taxRuleRichText;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    /** A supermarket shop (shop_type "market"). */
    public boolean isMarkets() {
        // Gives false for a null or any other shop_type; the match is exact and case-sensitive.
        return "market".equals(shop_type);
    }

    /** The shop's phone number (the goods detail's buy bar calls it). */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

/*
 * Plain holder of a store's fields, with a getter and setter for each; nothing is derived,
 * converted or checked. The fields keep a snake_case spelling except businessHours, and the
 * accessors repeat that spelling.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

/**
 * The store part (shopdata) of a store home page (StoreShopVO): id, name, address, logo, phone;
 * the FEATURES store home also reads its description, area, average price, hours, position,
 * distance and pay-bill state and tag.
 */
public class ShopVO {

    private String shop_id;
    private String shop_name;
    private String shop_addr;
    private String shop_logo;
    private String mobile;
    private String shop_descript;
    private String shop_area;
    /**
     * Primitive, so an absent average price reads as 0.0.
     */
    private double shop_avg_price;
    private String businessHours;
    /**
     * Latitude and longitude are primitive doubles, so a store without a position reads as 0.0,
     * 0.0, which is also a valid point. A caller that draws a map or measures distance cannot tell
     * the two cases apart from these fields alone.
     */
    private double shop_latitude;
    private double shop_longitude;
    /**
     * Held as text, not as a number like MallVO's distance in metres; no unit or format is applied
     * here.
     */
    private String distance;
    /**
     * Primitive int, 0 when absent. This class defines no meanings for the values, so the pay-bill
     * state is interpreted by its callers.
     */
    private int checkbill_status;
    /**
     * Text of the pay-bill tag, null when absent.
     */
    private String checkbill_tag;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShop_descript() {
        return shop_descript;
    }

    public void setShop_descript(String shop_descript) {
        this.shop_descript = shop_descript;
    }

    public String getShop_area() {
        return shop_area;
    }

    public void setShop_area(String shop_area) {
        this.shop_area = shop_area;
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

    public double getShop_latitude() {
        return shop_latitude;
    }

    public void setShop_latitude(double shop_latitude) {
        this.shop_latitude = shop_latitude;
    }

    public double getShop_longitude() {
        return shop_longitude;
    }

    public void setShop_longitude(double shop_longitude) {
        this.shop_longitude = shop_longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getCheckbill_status() {
        return checkbill_status;
    }

    public void setCheckbill_status(int checkbill_status) {
        this.checkbill_status = checkbill_status;
    }

    public String getCheckbill_tag() {
        return checkbill_tag;
    }

    public void setCheckbill_tag(String checkbill_tag) {
        this.checkbill_tag = checkbill_tag;
    }
}

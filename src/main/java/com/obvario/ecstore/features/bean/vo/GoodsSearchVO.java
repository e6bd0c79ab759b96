/*
 * Groups one search result into three lists, for brands, categories and items, with item rows held
 * as the nested GoodsBean type. Each list is stored and returned by reference, not copied, so
 * changes made through a getter's result show up in this object. All lists stay null until their
 * setters run. GoodsBean is a flat holder whose prices are Strings and whose is_ fields are ints,
 * which leaves parsing and interpretation to callers.
 */
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

public class GoodsSearchVO {
    /**
     * Elements are untyped Objects, so readers must inspect or cast each entry themselves; the
     * same holds for catList.
     */
    private List<Object> brandData;
    private List<Object> catList;
    /**
     * The only list here with a declared element type; it carries GoodsBean rows.
     */
    private List<GoodsBean> itemList;

    public List<Object> getBrandData() {
        return brandData;
    }

    public void setBrandData(List<Object> brandData) {
        this.brandData = brandData;
    }

    public List<Object> getCatList() {
        return catList;
    }

    public void setCatList(List<Object> catList) {
        this.catList = catList;
    }

    public List<GoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Static, so rows can be created and held without an enclosing GoodsSearchVO instance.
     */
    public static class GoodsBean {

        /**
         * The int flags in this class (is_freeshipment, is_oversea, is_selfshop and is_sup) start
         * at 0 and accept any int; no method here maps them to booleans.
         */
        private int is_freeshipment;
        private String country_image;
        private int is_oversea;
        /**
         * activity_price, mkt_price and price are Strings while point_rate is a double. Arithmetic
         * on prices therefore needs parsing first, and a null or non-numeric price can reach the
         * caller.
         */
        private String activity_price;
        private int country_id;
        private double point_rate;
        private String publish_status;
        private String recommend_status;
        private String sell_area;
        private String barcode;
        /**
         * Typed as Object, so its shape depends on whatever value is set, and readers must check
         * its runtime type.
         */
        private Object spec_desc;
        /**
         * item_id, sku_id and shop_id are Strings, so identity checks against them need equals
         * rather than ==.
         */
        private String item_id;
        private String mkt_price;
        private String shop_cat_id;
        private String sku_id;
        private String shop_id;
        private String image_default_id;
        private String title;
        /**
         * sold_quantity and country_id are primitive ints, so a missing value reads as 0 rather
         * than null.
         */
        private int sold_quantity;
        private String price;
        private int is_selfshop;
        private int is_sup;

        public int getSold_quantity() {
            return sold_quantity;
        }

        public void setSold_quantity(int sold_quantity) {
            this.sold_quantity = sold_quantity;
        }

        public String getCountry_image() {
            return country_image;
        }

        public void setCountry_image(String country_image) {
            this.country_image = country_image;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_cat_id() {
            return shop_cat_id;
        }

        public void setShop_cat_id(String shop_cat_id) {
            this.shop_cat_id = shop_cat_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMkt_price() {
            return mkt_price;
        }

        public void setMkt_price(String mkt_price) {
            this.mkt_price = mkt_price;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public int getIs_selfshop() {
            return is_selfshop;
        }

        public void setIs_selfshop(int is_selfshop) {
            this.is_selfshop = is_selfshop;
        }

        public Object getSpec_desc() {
            return spec_desc;
        }

        public void setSpec_desc(Object spec_desc) {
            this.spec_desc = spec_desc;
        }

        public int getIs_freeshipment() {
            return is_freeshipment;
        }

        public void setIs_freeshipment(int is_freeshipment) {
            this.is_freeshipment = is_freeshipment;
        }

        public int getIs_oversea() {
            return is_oversea;
        }

        public void setIs_oversea(int is_oversea) {
            this.is_oversea = is_oversea;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public void setActivity_price(String activity_price) {
            this.activity_price = activity_price;
        }

        public double getPoint_rate() {
            return point_rate;
        }

        public void setPoint_rate(double point_rate) {
            this.point_rate = point_rate;
        }

        public String getSell_area() {
            return sell_area;
        }

        public void setSell_area(String sell_area) {
            this.sell_area = sell_area;
        }

        public int getIs_sup() {
            return is_sup;
        }

        public void setIs_sup(int is_sup) {
            this.is_sup = is_sup;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getCountry_id() {
            return country_id;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public String getPublish_status() {
            return publish_status;
        }

        public void setPublish_status(String publish_status) {
            this.publish_status = publish_status;
        }

        public String getRecommend_status() {
            return recommend_status;
        }

        public void setRecommend_status(String recommend_status) {
            this.recommend_status = recommend_status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }
    }
}

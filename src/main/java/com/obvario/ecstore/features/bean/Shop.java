/*
 * Holds one store's details: identity, position as longitude and latitude strings, opening times,
 * status values, a distance, delivery cost rules and a delivery range list. Every member is a
 * plain field with a getter and setter, and nothing here validates, converts or computes between
 * them. Both nested classes are static, so CostsBean and DeliveryRangeBean can be created without
 * a Shop instance, unlike the inner classes in NewWidgets.
 */
package com.obvario.ecstore.features.bean;

import java.util.List;

public class Shop {

    private int shop_id;
    private String shop_name;
    private String storeCode;
    /**
     * Coordinates are kept as strings; any numeric use needs parsing by the caller, and a null or
     * malformed value is not caught here.
     */
    private String shop_longitude;
    private String shop_latitude;
    /**
     * Opening times are raw strings; their format is neither checked nor parsed here.
     */
    private String operate_start_time;
    private String operate_end_time;
    private String status;
    /**
     * Typed as Object, so its runtime type depends on what was stored; callers must check it
     * before casting.
     */
    private Object shop_bmobile;
    private String yy_status;
    /**
     * Numeric distance stored separately from the string field jl; no method keeps the two in
     * step.
     */
    private double distance;
    private String jl;
    private String delivery_range_type;
    /**
     * Entries keep the order they were given in; nothing here sorts the costs or picks one by its
     * time field.
     */
    private List<CostsBean> costs;
    /**
     * Entries stay in stored order; no method here tests anything against them.
     */
    private List<DeliveryRangeBean> delivery_range;
    private List<String> phone;

    public String getDelivery_range_type() {
        return delivery_range_type;
    }

    public void setDelivery_range_type(String delivery_range_type) {
        this.delivery_range_type = delivery_range_type;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_longitude() {
        return shop_longitude;
    }

    public void setShop_longitude(String shop_longitude) {
        this.shop_longitude = shop_longitude;
    }

    public String getShop_latitude() {
        return shop_latitude;
    }

    public void setShop_latitude(String shop_latitude) {
        this.shop_latitude = shop_latitude;
    }

    public String getOperate_start_time() {
        return operate_start_time;
    }

    public void setOperate_start_time(String operate_start_time) {
        this.operate_start_time = operate_start_time;
    }

    public String getOperate_end_time() {
        return operate_end_time;
    }

    public void setOperate_end_time(String operate_end_time) {
        this.operate_end_time = operate_end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getShop_bmobile() {
        return shop_bmobile;
    }

    public void setShop_bmobile(Object shop_bmobile) {
        this.shop_bmobile = shop_bmobile;
    }

    public String getYy_status() {
        return yy_status;
    }

    public void setYy_status(String yy_status) {
        this.yy_status = yy_status;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getJl() {
        return jl;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }

    public List<CostsBean> getCosts() {
        return costs;
    }

    public void setCosts(List<CostsBean> costs) {
        this.costs = costs;
    }

    public List<DeliveryRangeBean> getDelivery_range() {
        return delivery_range;
    }

    public void setDelivery_range(List<DeliveryRangeBean> delivery_range) {
        this.delivery_range = delivery_range;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    /**
     * Static nested, so it holds no reference to a Shop. Every amount except price is an int and
     * cannot hold fractions, while price is a double; nothing here computes a fee from these
     * fields.
     */
    public static class CostsBean {


        private String time;
        private int start_price;
        private int start_distance;
        private int add_distance;
        private double price;
        private int start_weight;
        private int add_weight;
        private int add_weight_price;
        private int add_distance_price;


        public int getAdd_distance() {
            return add_distance;
        }

        public void setAdd_distance(int add_distance) {
            this.add_distance = add_distance;
        }

        public int getAdd_distance_price() {
            return add_distance_price;
        }

        public void setAdd_distance_price(int add_distance_price) {
            this.add_distance_price = add_distance_price;
        }

        public int getAdd_weight() {
            return add_weight;
        }

        public void setAdd_weight(int add_weight) {
            this.add_weight = add_weight;
        }

        public int getAdd_weight_price() {
            return add_weight_price;
        }

        public void setAdd_weight_price(int add_weight_price) {
            this.add_weight_price = add_weight_price;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getStart_distance() {
            return start_distance;
        }

        public void setStart_distance(int start_distance) {
            this.start_distance = start_distance;
        }

        public int getStart_price() {
            return start_price;
        }

        public void setStart_price(int start_price) {
            this.start_price = start_price;
        }

        public int getStart_weight() {
            return start_weight;
        }

        public void setStart_weight(int start_weight) {
            this.start_weight = start_weight;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Static nested holder for two doubles, both 0 by default; the setters accept any value.
     */
    public static class DeliveryRangeBean {

        private double y;
        private double x;

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }
    }
}

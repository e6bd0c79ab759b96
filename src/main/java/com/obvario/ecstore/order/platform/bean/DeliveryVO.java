package com.obvario.ecstore.order.platform.bean;

/**
 * One way a shop can hand over an order: logistics_type "express" (delivery) or "pickup" (at the
 * shop, with the shop's address, phone and opening hours).
 */
public class DeliveryVO {

    /**
     * Compared by value with "express" or "pickup". Any other value, or null, matches neither.
     */
    private String logistics_type;
    /**
     * The pickup fields go with "pickup". For "express" they can be null.
     */
    private String pickup_address;
    private String pickup_phone;
    /**
     * Opening hours are kept as the text received. Nothing here parses them or checks that start
     * comes before end.
     */
    private String pickup_start_time;
    private String pickup_end_time;

    public String getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(String logistics_type) {
        this.logistics_type = logistics_type;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getPickup_phone() {
        return pickup_phone;
    }

    public void setPickup_phone(String pickup_phone) {
        this.pickup_phone = pickup_phone;
    }

    public String getPickup_start_time() {
        return pickup_start_time;
    }

    public void setPickup_start_time(String pickup_start_time) {
        this.pickup_start_time = pickup_start_time;
    }

    public String getPickup_end_time() {
        return pickup_end_time;
    }

    public void setPickup_end_time(String pickup_end_time) {
        this.pickup_end_time = pickup_end_time;
    }
}

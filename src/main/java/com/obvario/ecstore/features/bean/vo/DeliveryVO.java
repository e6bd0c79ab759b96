// A delivery way of a shop at FEATURES checkout (missing from the first commit; written from its
// callers CheckoutFragment and ShopCartVO): its logistics type (express or pickup) and, for pickup,
// the pickup point.
package com.obvario.ecstore.features.bean.vo;

public class DeliveryVO {

    private String logistics_type;
    private String pickup_address;
    private String pickup_start_time;
    private String pickup_end_time;
    private String pickup_phone;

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

    public String getPickup_phone() {
        return pickup_phone;
    }

    public void setPickup_phone(String pickup_phone) {
        this.pickup_phone = pickup_phone;
    }
}

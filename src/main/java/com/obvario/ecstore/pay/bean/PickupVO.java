// The pickup point of an order (OrderVO.pickup_info; missing from the first commit, written from its
// caller): where and when the buyer collects the goods.
package com.obvario.ecstore.pay.bean;

/**
 * Field names follow the order JSON keys exactly. All four are kept as text, so pickup_time is
 * shown as given and never parsed as a time.
 */
public class PickupVO {

    private String pickup_name;
    private String pickup_addr;
    private String pickup_mobile;
    private String pickup_time;

    public String getPickup_name() {
        return pickup_name;
    }

    public void setPickup_name(String pickup_name) {
        this.pickup_name = pickup_name;
    }

    public String getPickup_addr() {
        return pickup_addr;
    }

    public void setPickup_addr(String pickup_addr) {
        this.pickup_addr = pickup_addr;
    }

    public String getPickup_mobile() {
        return pickup_mobile;
    }

    public void setPickup_mobile(String pickup_mobile) {
        this.pickup_mobile = pickup_mobile;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }
}

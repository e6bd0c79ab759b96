// The pickup point of a FEATURES order (OrderVO.pickup_info; missing from the first commit; written
// from its callers YJGOrderDetailFragment): its address, opening hours and position.
package com.obvario.ecstore.features.bean.vo;

/**
 * Plain holder of one pickup point. Each field starts as null or 0.0 until its setter runs, so
 * readers must handle a point with no address or times.
 */
public class PickupVO {

    private String pickup_address;
    /**
     * The opening times stay strings exactly as received. Nothing here parses them or checks that
     * the start comes before the end.
     */
    private String pickup_start_time;
    private String pickup_end_time;
    /**
     * Latitude and longitude are primitive doubles, so a value that is never set reads as 0.0, a
     * real coordinate. A caller cannot tell an unset position from zero.
     */
    private double pickup_lat;
    private double pickup_lng;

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

    public double getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(double pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public double getPickup_lng() {
        return pickup_lng;
    }

    public void setPickup_lng(double pickup_lng) {
        this.pickup_lng = pickup_lng;
    }
}

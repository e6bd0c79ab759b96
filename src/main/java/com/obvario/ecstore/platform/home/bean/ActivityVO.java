// Seckill (activity) detail of a goods (missing from the first commit; written from its callers
// NewWidgets, GoodsVO and StoreShopVO): activity price, the quantity one may buy, and the price;
// the FEATURES home and mall pages also read its start and end time in seconds.
package com.obvario.ecstore.platform.home.bean;

import java.io.Serializable;

/**
 * Serializable, so a seckill detail can go into an Intent or Bundle together with its goods.
 */
public class ActivityVO implements Serializable {

    private double activity_price;
    private int activity_quantity;
    private double price;
    /**
     * The times are in seconds, so multiply by 1000 before comparing with
     * System.currentTimeMillis(); 1700000000 s is 1700000000000 ms.
     */
    private long start_time;
    private long end_time;

    public double getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(double activity_price) {
        this.activity_price = activity_price;
    }

    public int getActivity_quantity() {
        return activity_quantity;
    }

    public void setActivity_quantity(int activity_quantity) {
        this.activity_quantity = activity_quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}

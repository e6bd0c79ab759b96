// Pre-sale detail of a goods (missing from the first commit; written from its callers NewWidgets,
// GoodsDetail, GoodsVO, StoreShopVO, OrderVO and BuyNavView): the sale window in seconds, the
// delivery date, the buy limit and the pre-sale prices;
// the FEATURES screens also read the delivery window (as seconds and as text).
package com.obvario.ecstore.platform.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A plain holder with no checks: every setter stores its value as given, so fields never set stay
 * zero or null. It and ItemListBean are Serializable, so the list put in itemList must also be
 * serializable for the whole object to serialize.
 */
public class PreSaleVO implements Serializable {

    private long start_time;
    private long end_time;
    private String delivery_date;
    private int max_buy;
    /**
     * One entry per pair of prices. The getter returns this same list, so a caller that edits it
     * changes this object.
     */
    private List<ItemListBean> itemList;
    /**
     * The delivery window is held twice, as numbers in these two fields and as text in the two
     * date fields. Nothing here keeps the pairs in step; each setter changes only its own field.
     */
    private long delivery_start;
    private long delivery_end;
    private String delivery_start_date;
    private String delivery_end_date;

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

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public int getMax_buy() {
        return max_buy;
    }

    public void setMax_buy(int max_buy) {
        this.max_buy = max_buy;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public long getDelivery_start() {
        return delivery_start;
    }

    public void setDelivery_start(long delivery_start) {
        this.delivery_start = delivery_start;
    }

    public long getDelivery_end() {
        return delivery_end;
    }

    public void setDelivery_end(long delivery_end) {
        this.delivery_end = delivery_end;
    }

    public String getDelivery_start_date() {
        return delivery_start_date;
    }

    public void setDelivery_start_date(String delivery_start_date) {
        this.delivery_start_date = delivery_start_date;
    }

    public String getDelivery_end_date() {
        return delivery_end_date;
    }

    public void setDelivery_end_date(String delivery_end_date) {
        this.delivery_end_date = delivery_end_date;
    }

    /**
     * Each entry pairs price with preshell_price as two independent doubles, both 0.0 until set.
     */
    public static class ItemListBean implements Serializable {
        private double price;
        private double preshell_price;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPreshell_price() {
            return preshell_price;
        }

        public void setPreshell_price(double preshell_price) {
            this.preshell_price = preshell_price;
        }
    }
}

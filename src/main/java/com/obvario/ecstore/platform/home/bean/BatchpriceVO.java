// Tiered (batch) price detail of a goods (missing from the first commit; written from its callers
// NewWidgets, GoodsDetail, GoodsVO and StoreShopVO): the label, the buy limit and the tiers;
// the FEATURES goods detail also shows its description.
package com.obvario.ecstore.platform.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and the nested ItemListBean is as well, because writing this object writes every
 * tier. A member that is not serializable would throw NotSerializableException.
 */
public class BatchpriceVO implements Serializable {

    private String lableName;
    /**
     * The limit for the whole goods; each tier has its own max_buy_day.
     */
    private int max_buy;
    private List<ItemListBean> itemList;
    private String batchprice_desc;

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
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

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public String getBatchprice_desc() {
        return batchprice_desc;
    }

    public void setBatchprice_desc(String batchprice_desc) {
        this.batchprice_desc = batchprice_desc;
    }

    public static class ItemListBean implements Serializable {
        private double price;
        private double changeprice;
        private int max_buy_day;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getChangeprice() {
            return changeprice;
        }

        public void setChangeprice(double changeprice) {
            this.changeprice = changeprice;
        }

        public int getMax_buy_day() {
            return max_buy_day;
        }

        public void setMax_buy_day(int max_buy_day) {
            this.max_buy_day = max_buy_day;
        }
    }
}

/*
 * Holds two int values, itemCollect and shopCollect, with plain getters and setters; both start at
 * 0.
 */
package com.obvario.ecstore.platform.goods.bean;

public class CollectVO {


    private int itemCollect;
    private int shopCollect;

    public int getItemCollect() {
        return itemCollect;
    }

    public void setItemCollect(int itemCollect) {
        this.itemCollect = itemCollect;
    }

    public int getShopCollect() {
        return shopCollect;
    }

    public void setShopCollect(int shopCollect) {
        this.shopCollect = shopCollect;
    }
}

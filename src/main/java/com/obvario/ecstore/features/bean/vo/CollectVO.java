/*
 * Holds two counters, favourite items and favourite shops, both defaulting to 0 until set.
 */
package com.obvario.ecstore.features.bean.vo;

/**
 * 收藏vo
 */

public class CollectVO {

    /**
     * 收藏商品总数
     */
    private int itemCollect;

    /**
     * 收藏门店总数
     */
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

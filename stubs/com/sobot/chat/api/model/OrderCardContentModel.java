// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry): an
// order card sent into the chat.
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds an order card's fields as plain get/set pairs with no checks. The goods list is stored as
 * passed, and each Goods item is fixed once it is built.
 */
public class OrderCardContentModel implements Serializable {
    private int orderStatus;
    private String orderCode;
    private int totalFee;
    private String goodsCount;
    private String orderUrl;
    private String createTime;
    private List<Goods> goods;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /** Total in the smallest currency unit. */
    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /** One item of the order: its name and picture. */
    public static class Goods implements Serializable {
        private String name;
        private String pictureUrl;

        public Goods(String name, String pictureUrl) {
            this.name = name;
            this.pictureUrl = pictureUrl;
        }

        public String getName() {
            return name;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}

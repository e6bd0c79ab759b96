/*
 * Holds one label and value pair, used as a text row in an order-detail section.
 */
package com.obvario.ecstore.order.model;

/**
 * 订单详情页面显示元素
 */
public class OrderDetailListInfo {

    public String title;
    public String content;

    public OrderDetailListInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }
}

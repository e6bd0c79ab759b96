/*
 * Describes one order-detail section: getSectionInfos fills the raw listInfos with OrderGoodsInfo
 * for TYPE_GOODS and OrderDetailListInfo for TYPE_TEXT, framed by optional header and footer
 * strings.
 */
package com.obvario.ecstore.order.model;

import java.util.ArrayList;

/**
 * 订单详情页面显示元素
 */
public class OrderDetailSectionInfo {
    /**
     * 商品信息
     */
    public static final int TYPE_GOODS = 0;
    /**
     * 文本信息
     */
    public static final int TYPE_TEXT = 1;

    public int type;

    public String headerTitle;
    public ArrayList listInfos;
    public String footerTitle;
    public String footerSubtitle;

    public OrderDetailSectionInfo(int type) {
        this.type = type;
    }
}

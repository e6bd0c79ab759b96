/*
 * Public-field value object for one product comment line of an order, with product, order,
 * merchant, rating and reply data. It has no behaviour, so every field is read and written
 * directly.
 */
package com.obvario.ecstore.order.comment.model;

public class UserMPCommentVOList {

    /**
     * Like the other long fields it is 0 until assigned; the order and order-item ids here are
     * strings, not longs.
     */
    public long id;

    /**
     * 商品ID
     */
    public long mpId;

    /**
     * 订单ID
     */
    public String orderId;
    /**
     * 订单号
     */
    public String orderCode;

    /**
     * 品类id
     */
    public long categoryId;

    /**
     * 评论内容
     */
    public String content;
    /**
     * 主商品id
     */
    public long mainMpId;
    /**
     * 商户id
     */
    public long merchantId;
    /**
     * 商品名称
     */
    public String mpName;
    /**
     * 商品编码
     */
    public String mpCode;
    /**
     * 商品图片地址
     */
    public String mpPicPath;
    /**
     * 订单项
     */
    public String soItemId;
    /**
     * 评分
     */
    public String rate;
    /**
     * 订单渠道
     */
    public String orderSource;
    /**
     * 回复内容
     */
    public String replyContent;
}

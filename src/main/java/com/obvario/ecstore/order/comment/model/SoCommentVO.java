/*
 * Public-field value object for an order's overall rating; it has no methods, so callers fill and
 * read the fields directly.
 */
package com.obvario.ecstore.order.comment.model;

import java.util.List;

public class SoCommentVO {
    /**
     * 订单号
     */
    public String orderCode;

    /**
     * 评论标签
     */
    public List<String> rateHomeFlagList;
    /**
     * 评分类型
     */
    public String rateHome;
    /**
     * 平台ID
     */
    public String platformId;
    /**
     * 商户服务分
     */
    public long rateMerchant;

    /**
     * 配送服务分
     */
    public long rateLogistics;

}

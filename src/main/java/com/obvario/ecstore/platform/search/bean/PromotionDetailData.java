package com.obvario.ecstore.platform.search.bean;

/** Reply of api/product/promotionDetail: the add-on promotion's text and time span (ms, 0 = unset). */
public class PromotionDetailData {
    /**
     * Public fields that callers read and write directly, with no accessors.
     */
    public String description;
    public long startTime;
    public long endTime;
}

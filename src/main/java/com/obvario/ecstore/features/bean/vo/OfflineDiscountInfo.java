/*
 * Two public string fields with no accessors or logic.
 */
package com.obvario.ecstore.features.bean.vo;

public class OfflineDiscountInfo {
    /**
     * 折扣类型
     */
    public String prom_type;
    /**
     * 折扣描述
     */
    public String offlinepaybill_desc;
}

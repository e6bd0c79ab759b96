/*
 * Plain bean of two public String fields, with no logic or validation.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

public class OfflineDiscountInfo {
  public String prom_type;
  public String offlinepaybill_desc;//直减提示
}

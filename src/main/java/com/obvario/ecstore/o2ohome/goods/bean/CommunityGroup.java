/*
 * Plain bean of two public long times, with no unit or ordering check.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

public class CommunityGroup {
  public long startDeliveryOrPickUpTime;//开始提货配送时间
  public long endDeliveryOrPickUpTime;//结束提货配送时间
}

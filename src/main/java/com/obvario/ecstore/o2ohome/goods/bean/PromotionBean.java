/*
 * Public-field promotion bean: long start and end times, int type fields, a double commission and
 * a list of PromotionRule entries, with no logic or checks.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

import java.util.List;

public class PromotionBean {
  public long startTime;
  public long endTime;
  public int promotionType;
  public String promotionId;
  public String promotionName;
  public String description;//描述
  public String ruleDesc;//规则
  public double captainCommission;//金额提成
  public int groupType;//拼团类型
  public String iconText;//文字替换
  public List<PromotionRule> promotionRuleList;//规则提成
}

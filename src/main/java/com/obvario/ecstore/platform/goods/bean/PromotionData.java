/*
 * Wraps a list of promotion icons, initialised to an empty list rather than null.
 */
package com.obvario.ecstore.platform.goods.bean;

import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;

import java.util.ArrayList;
import java.util.List;

public class PromotionData {
    public List<PromotionIcon> promotionInfo = new ArrayList<>();
}

/*
 * Plain holder for a promotion's name, description and icon text, as public fields.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

public class PromotionRule {
    public String description;
    public String promotionName;
    public String iconText;

}

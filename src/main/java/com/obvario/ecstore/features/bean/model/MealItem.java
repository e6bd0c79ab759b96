// One entry of a goods package in the FEATURES goods detail (missing from the first commit; written
// from its callers YJGGoodsDetailFragment): its name, number and money as the detail lists them.
package com.obvario.ecstore.features.bean.model;

/**
 * One package entry. Number and money stay strings as received, so nothing here parses or checks
 * them.
 */
public class MealItem {

    private String name;
    private String number;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

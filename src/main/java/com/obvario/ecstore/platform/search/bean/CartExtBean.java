/*
 * Public-field holder for one cart extension record: description, discount, several flags,
 * message, money needed, total price and type. Its only behaviour is toString.
 */
package com.obvario.ecstore.platform.search.bean;

public class CartExtBean {
    public String description;
    public Integer discount;
    public Integer hasSelectedGifts;
    public Integer isChecked;
    public Integer isReachCondition;
    public String message;
    public Integer needMoney;
    /**
     * A primitive double, so it prints 0.0 when never set, while unset Integer fields print null.
     */
    public double totalPrice;
    public Integer type;

    @Override
    public String toString() {
        return "CartExtBean{" +
                "description='" + description + '\'' +
                ", discount=" + discount +
                ", hasSelectedGifts=" + hasSelectedGifts +
                ", isChecked=" + isChecked +
                ", isReachCondition=" + isReachCondition +
                ", message='" + message + '\'' +
                ", needMoney=" + needMoney +
                ", totalPrice=" + totalPrice +
                ", type=" + type +
                '}';
    }
}

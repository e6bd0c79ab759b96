/*
 * Carries one cart line's update: cart id, quantity, selected promotion and a checked state stored
 * as the integer 1 or 0. The boolean constructor and setChecked both map true to 1 and false to 0.
 */
package com.obvario.ecstore.features.bean;

public class ShopcartGoodsBean {

    /**
     * cart_id : 122
     * is_checked : 0
     * totalQuantity : 12
     */

    private String cart_id;
    /**
     * 1 means checked, 0 unchecked; setIs_checked accepts any int unchanged.
     */
    private int is_checked;
    private int totalQuantity;
    private String selected_promotion;


    /**
     * Goes through setIs_checked, so both setters write the same field.
     */
    public void setChecked(boolean checked) {
        setIs_checked(checked ? 1 : 0);
    }

    /**
     * Leaves is_checked and totalQuantity at 0 and both strings null.
     */
    public ShopcartGoodsBean() {
    }

    public ShopcartGoodsBean(String cart_id, boolean is_checked, int totalQuantity) {
        this.cart_id = cart_id;
        this.is_checked = is_checked ? 1 : 0;
        this.totalQuantity = totalQuantity;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    public String getSelected_promotion() {
        return selected_promotion;
    }

    public void setSelected_promotion(String selected_promotion) {
        this.selected_promotion = selected_promotion;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}

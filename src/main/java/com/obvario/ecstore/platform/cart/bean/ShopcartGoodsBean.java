/*
 * Holds a cart entry's id, checked flag and selected promotion together with a total quantity. The
 * checked state is stored as 1 or 0, the same way GoodsVO stores it.
 */
package com.obvario.ecstore.platform.cart.bean;

public class ShopcartGoodsBean {

	private String cart_id;
	private int is_checked;
	private String selected_promotion;

	private int totalQuantity; // 将当前列表内所有的数量相加

	public ShopcartGoodsBean() {

	}

	/**
	 * Converts isChecked to 1 or 0, and selected_promotion stays null until it is set.
	 */
	public ShopcartGoodsBean(String cart_id, boolean isChecked, int totalQuantity) {
		this.cart_id = cart_id;
		this.is_checked = (isChecked) ? 1 : 0;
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

	/**
	 * Routes through setIs_checked, so both ways of setting the flag write the same field.
	 */
	public void setChecked(boolean checked) {
		setIs_checked(checked ? 1 : 0);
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

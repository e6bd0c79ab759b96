/*
 * Holds one item's price amounts as strings, with a getter and a setter for each field, and
 * GoodsVO keeps one of these in its price field. Nothing here parses or checks the values. Any
 * arithmetic on them has to convert the text first and handle null or non-numeric content.
 */
package com.obvario.ecstore.platform.cart.bean;

public class PriceVO {
	private String price;
	private String mkt_price;
	private String total_price;

	private String discount_price;
	private String postal_articles_tax;//行邮税

	private String blance_voucher;//第三方电子凭证金额:
	/**
	 * Kept as a string, not a boolean, so callers compare its text.
	 */
	private String isfreeshipment;

	private String coupon_price; //优惠券优惠金额
	private String admin_coupon_price; //平台优惠券
	private String voucher_price; //代金券
	private String admin_voucher_price; //平台代金券

	/**
	 * Returned as stored; nothing is derived from price or the coupon fields.
	 */
	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMkt_price() {
		return mkt_price;
	}

	public void setMkt_price(String mkt_price) {
		this.mkt_price = mkt_price;
	}

	/**
	 * Returned as stored; no total is computed from price and quantity here.
	 */
	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getPostal_articles_tax() {
		return postal_articles_tax;
	}

	public void setPostal_articles_tax(String postal_articles_tax) {
		this.postal_articles_tax = postal_articles_tax;
	}

	public String getBlance_voucher() {
		return blance_voucher;
	}

	public void setBlance_voucher(String blance_voucher) {
		this.blance_voucher = blance_voucher;
	}

	public String getIsfreeshipment() {
		return isfreeshipment;
	}

	public void setIsfreeshipment(String isfreeshipment) {
		this.isfreeshipment = isfreeshipment;
	}

	/**
	 * Shop coupons, platform coupons and the two voucher kinds each keep their own amount, so a
	 * combined discount has to add them up outside this class.
	 */
	public String getCoupon_price() {
		return coupon_price;
	}

	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}

	public String getAdmin_coupon_price() {
		return admin_coupon_price;
	}

	public void setAdmin_coupon_price(String admin_coupon_price) {
		this.admin_coupon_price = admin_coupon_price;
	}

	public String getVoucher_price() {
		return voucher_price;
	}

	public void setVoucher_price(String voucher_price) {
		this.voucher_price = voucher_price;
	}

	public String getAdmin_voucher_price() {
		return admin_voucher_price;
	}

	public void setAdmin_voucher_price(String admin_voucher_price) {
		this.admin_voucher_price = admin_voucher_price;
	}
}

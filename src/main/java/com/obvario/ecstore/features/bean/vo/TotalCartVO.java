/*
 * Holds cart totals as plain mutable fields. Each private field has a getter and setter that only
 * store and return it, and getDiscountSum is the only method that computes anything. Three public
 * doubles, usable_point_number, point_total and usable_point, have no accessors and are used
 * directly. An instance can hold a list of further instances in shop, so one object can carry an
 * overall total with per-shop entries beneath it. Numbers start at 0, the Strings and the list at
 * null, and area at false. No method checks that related fields agree.
 */
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

public class TotalCartVO {

    private String shop_id;
    /**
     * Kept apart from number; nothing here relates the two counts, so whoever fills this object
     * must set each one.
     */
    private int itemnum;
    /**
     * Public with no getter or setter, like point_total and usable_point. The three are
     * independent and are read or assigned directly.
     */
    public double usable_point_number;
    /**
     * Package-private and distinct from totalWeight below. setTotal_weight and setTotalWeight
     * write different fields, so a reader must use the matching getter.
     */
    String total_weight;
    private String shipping_type;
    private String totalWeight;
    private int number;
    private double totalPrice;
    private double totalDiscount;
    private double totalAfterDiscount;
    private double totalCoupon;
    private double totalVoucher;
    /**
     * Separate from postal_articles_tax; no code here derives one from the other.
     */
    private double totalPostal_articles_tax;
    private double obtain_point_fee;
    /**
     * Separate from contain_tax; both are plain stored values.
     */
    private double total_contain_tax;
    /**
     * allPostfee, post_fee and change_post_fee are three independent values, and setting one does
     * not update the others.
     */
    private double allPostfee;
    /**
     * Distinct from discount_fee, total_discount, totalDiscount and total_discount_fee. Each has
     * its own accessors, and none is computed from another.
     */
    private double disCountfee;
    private double total_fee;
    private double total_discount;
    private double coupon_dicount_price;
    private double post_fee;
    private double voucher_dicount_price;
    private double admin_coupon_dicount_price;
    private double admin_voucher_dicount_price;
    private double contain_tax;
    private double total_discount_fee;
    public double point_total;
    private double usable_generalcard;
    private double payment;
    /**
     * allPayment, payment and total_voucher_allPayment are stored separately; no method here
     * combines them.
     */
    private double allPayment;
    private double total_voucher_allPayment;
    private double generalcard_blance;
    private double smalldeposit_value;
    public double usable_point;
    /**
     * A double, so a count stored here can hold a fractional value, and callers that want an
     * integer must convert it.
     */
    private double use_coupon_num;
    private double change_post_fee;
    private double postal_articles_tax;
    /**
     * Stays false until setArea is called.
     */
    private boolean area;

    /**
     * Entries of this same type, letting per-shop totals sit under one overall object. It is null
     * until setShop is called, and nothing here checks that the entries' sums match the parent's
     * fields.
     */
    private List<TotalCartVO> shop;

    /**
     * Adds only totalCoupon and totalVoucher, leaving out totalDiscount and the coupon and voucher
     * price fields; for example, 5.0 and 3.5 give 8.5. Being a double sum, it can show binary
     * rounding, such as 0.1 plus 0.2 giving 0.30000000000000004.
     */
    public double getDiscountSum() {
        return totalCoupon + totalVoucher;
    }

    public double getChange_post_fee() {
        return change_post_fee;
    }

    public void setChange_post_fee(double change_post_fee) {
        this.change_post_fee = change_post_fee;
    }

    /**
     * Reads discount_fee, which is declared further down; Java lets method bodies use a field
     * declared later in the class.
     */
    public double getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(double discount_fee) {
        this.discount_fee = discount_fee;
    }

    public double getContain_tax() {
        return contain_tax;
    }

    public void setContain_tax(double contain_tax) {
        this.contain_tax = contain_tax;
    }

    private double discount_fee;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalAfterDiscount() {
        return totalAfterDiscount;
    }

    public void setTotalAfterDiscount(double totalAfterDiscount) {
        this.totalAfterDiscount = totalAfterDiscount;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public double getTotalCoupon() {
        return totalCoupon;
    }

    public void setTotalCoupon(double totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    public double getTotalVoucher() {
        return totalVoucher;
    }

    public void setTotalVoucher(double totalVoucher) {
        this.totalVoucher = totalVoucher;
    }

    public double getTotalPostal_articles_tax() {
        return totalPostal_articles_tax;
    }

    public void setTotalPostal_articles_tax(double totalPostal_articles_tax) {
        this.totalPostal_articles_tax = totalPostal_articles_tax;
    }

    public double getObtain_point_fee() {
        return obtain_point_fee;
    }

    public void setObtain_point_fee(double obtain_point_fee) {
        this.obtain_point_fee = obtain_point_fee;
    }

    public double getTotal_contain_tax() {
        return total_contain_tax;
    }

    public void setTotal_contain_tax(double total_contain_tax) {
        this.total_contain_tax = total_contain_tax;
    }

    public double getAllPostfee() {
        return allPostfee;
    }

    public void setAllPostfee(double allPostfee) {
        this.allPostfee = allPostfee;
    }

    /**
     * Returns the package-private total_weight, not totalWeight.
     */
    public String getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public double getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(double total_discount) {
        this.total_discount = total_discount;
    }

    public double getCoupon_dicount_price() {
        return coupon_dicount_price;
    }

    public void setCoupon_dicount_price(double coupon_dicount_price) {
        this.coupon_dicount_price = coupon_dicount_price;
    }

    public double getPost_fee() {
        return post_fee;
    }

    public void setPost_fee(double post_fee) {
        this.post_fee = post_fee;
    }

    public double getVoucher_dicount_price() {
        return voucher_dicount_price;
    }

    public void setVoucher_dicount_price(double voucher_dicount_price) {
        this.voucher_dicount_price = voucher_dicount_price;
    }

    public double getAdmin_coupon_dicount_price() {
        return admin_coupon_dicount_price;
    }

    public void setAdmin_coupon_dicount_price(double admin_coupon_dicount_price) {
        this.admin_coupon_dicount_price = admin_coupon_dicount_price;
    }

    public double getAdmin_voucher_dicount_price() {
        return admin_voucher_dicount_price;
    }

    public void setAdmin_voucher_dicount_price(double admin_voucher_dicount_price) {
        this.admin_voucher_dicount_price = admin_voucher_dicount_price;
    }

    public double getPostal_articles_tax() {
        return postal_articles_tax;
    }

    public void setPostal_articles_tax(double postal_articles_tax) {
        this.postal_articles_tax = postal_articles_tax;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getAllPayment() {
        return allPayment;
    }

    public void setAllPayment(double allPayment) {
        this.allPayment = allPayment;
    }

    public double getDisCountfee() {
        return disCountfee;
    }

    public void setDisCountfee(double disCountfee) {
        this.disCountfee = disCountfee;
    }

    public double getTotal_discount_fee() {
        return total_discount_fee;
    }

    public void setTotal_discount_fee(double total_discount_fee) {
        this.total_discount_fee = total_discount_fee;
    }

    public double getTotal_voucher_allPayment() {
        return total_voucher_allPayment;
    }

    public void setTotal_voucher_allPayment(double total_voucher_allPayment) {
        this.total_voucher_allPayment = total_voucher_allPayment;
    }

    public double getSmalldeposit_value() {
        return smalldeposit_value;
    }

    public void setSmalldeposit_value(double smalldeposit_value) {
        this.smalldeposit_value = smalldeposit_value;
    }

    public double getUsable_generalcard() {
        return usable_generalcard;
    }

    public void setUsable_generalcard(double usable_generalcard) {
        this.usable_generalcard = usable_generalcard;
    }

    public double getGeneralcard_blance() {
        return generalcard_blance;
    }

    public void setGeneralcard_blance(double generalcard_blance) {
        this.generalcard_blance = generalcard_blance;
    }

    public boolean isArea() {
        return area;
    }

    public void setArea(boolean area) {
        this.area = area;
    }

    public double getUse_coupon_num() {
        return use_coupon_num;
    }

    public void setUse_coupon_num(double use_coupon_num) {
        this.use_coupon_num = use_coupon_num;
    }

    /**
     * Returns the stored list itself with no copy, so changes made through it alter this object's
     * data.
     */
    public List<TotalCartVO> getShop() {
        return shop;
    }

    /**
     * Keeps the given reference. Null is accepted and makes getShop return null afterwards.
     */
    public void setShop(List<TotalCartVO> shop) {
        this.shop = shop;
    }
}

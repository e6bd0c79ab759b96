/*
 * Carries cart and order totals as a mutable JavaBean: counts, weights, shipping fees, coupon and
 * promotion discounts, taxes, points and balances. Each field is read and written through plain
 * accessors with no validation. The shop list holds further instances of this same class, so
 * objects can nest, and each level has the full set of fields. Apart from getDiscountSum, nothing
 * here computes a value; each total holds whatever its setter or a direct field write put there.
 * Several similarly named fields are stored independently of each other.
 */
package com.obvario.ecstore.order.platform.bean;

import java.util.List;

public class TotalCartVO {

    /**
     * Nested instances of this same class. It stays null until setShop is called, so callers must
     * check before iterating. Nothing here copies totals from parent to children or sums children
     * into the parent.
     */
    private List<TotalCartVO> shop;
    private String shop_id;
    private String shipping_type;//配送类型
    /**
     * Weight is kept as a String, not a number, so callers must parse it before any arithmetic.
     * total_weight below is a separate String field, and neither setter updates the other.
     */
    private String totalWeight;//商品重量
    /**
     * allPostfee is stored separately; this class never sums post_fee values into it.
     */
    private double post_fee;//本件快递运费
    private int number;//商品件数
    private double totalPrice;//未使用优惠券前总金额
    private double totalAfterDiscount;//优惠后总金额
    /**
     * totalDiscount, total_discount, disCountfee, discount_fee and total_discount_fee are distinct
     * fields, each with its own accessors. Setting one leaves the others at their old values,
     * which are 0.0 by default.
     */
    private double totalDiscount;//优惠合计
    private double totalCoupon;//优惠券合计
    private double totalVoucher;//活动优惠合计
    /**
     * postal_articles_tax, contain_tax and total_contain_tax hold other tax amounts. They are
     * filled separately, not derived from this sum.
     */
    private double totalPostal_articles_tax;//行邮税合计
    private double obtain_point_fee;//获得积分合计
    private double allPostfee;
    private double contain_tax;
    private double total_contain_tax;//商家的总行邮税金额
    /**
     * This field has no access modifier, so classes in the same package can read or write it
     * directly, bypassing getTotal_weight and setTotal_weight.
     */
    String total_weight;
    private int itemnum;
    private double total_fee;
    private double total_discount;//总优惠
    private double coupon_dicount_price;
    private double change_post_fee;
    private double admin_coupon_dicount_price;//用于计算admin的头部优惠券
    private double discount_fee;
    private double admin_voucher_dicount_price;
    private double voucher_dicount_price;//可用促销优惠
    private double total_voucher_allPayment;
    /**
     * Stored as given; it is not computed from the fee and discount fields its comment describes.
     */
    private double total_discount_fee;//运费和优惠的总金额
    /**
     * 总积分数
     */
    public double point_total;
    /**
     * 积分最多可用数量
     */
    public double usable_point_number;
    /**
     * 积分最多可使用的优惠值
     */
    public double usable_point;

    /**
     * Like the other amounts it is a double. The setters apply no rounding or range check, so
     * negative or fractional values are kept unchanged.
     */
    private double generalcard_blance;
    private double usable_generalcard;//商品最大可用批抵卡
    private double smalldeposit_value;//增量余额
    private double postal_articles_tax;
    private double payment;//商品合计
    private double allPayment;//订单金额
    private double disCountfee;

    /**
     * Defaults to false. It is exposed as isArea because boolean properties take the is prefix
     * under the JavaBeans convention.
     */
    private boolean area;
    /**
     * Held as a double, so a whole number set here, such as 2, reads back as 2.0.
     */
    private double use_coupon_num;

    /**
     * Adds only totalCoupon and totalVoucher; totalDiscount and the other discount fields are left
     * out. With totalCoupon 10.0 and totalVoucher 5.5 it returns 15.5, and with neither set it
     * returns 0.0. Under the JavaBeans convention it forms a read-only discountSum property with
     * no backing field.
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
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     * setShop likewise keeps the caller's list reference.
     */
    public List<TotalCartVO> getShop() {
        return shop;
    }

    public void setShop(List<TotalCartVO> shop) {
        this.shop = shop;
    }
}

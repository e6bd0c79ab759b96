/*
 * Plain holder for the amounts of one order: original price, amount payable, points earned,
 * vouchers, discount, postage, reduction and stored value. All values are doubles that default to
 * 0.0 until set. No accessor derives one value from another, so the caller must set every figure
 * to match the others.
 */
package com.obvario.ecstore.pay.model;

public class Total {

    private double total_fee;        //商品原价
    private double allPayment;        //应付金额
    private double obtain_point_fee;      //获得积分
    private double totalVoucher;        //总代金券额
    private double voucher;        //代金券额
    private double totalCoupon;        //优惠金额
    private double post_fee;        //邮费
    private double reduction;        //订单减免金额
    private double smalldeposit;        //储值额

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * allPayment is returned exactly as it was set; it is not calculated from total_fee and the
     * discounts.
     */
    public double getAllPayment() {
        return allPayment;
    }

    public void setAllPayment(double allPayment) {
        this.allPayment = allPayment;
    }

    public double getObtain_point_fee() {
        return obtain_point_fee;
    }

    public void setObtain_point_fee(double obtain_point_fee) {
        this.obtain_point_fee = obtain_point_fee;
    }

    public double getTotalCoupon() {
        return totalCoupon;
    }

    public void setTotalCoupon(double totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    /**
     * totalVoucher and voucher are separate fields, and setting one leaves the other unchanged.
     */
    public double getTotalVoucher() {
        return totalVoucher;
    }

    public void setTotalVoucher(double totalVoucher) {
        this.totalVoucher = totalVoucher;
    }

    public double getVoucher() {
        return voucher;
    }

    public void setVoucher(double voucher) {
        this.voucher = voucher;
    }

    public double getPost_fee() {
        return post_fee;
    }

    public void setPost_fee(double post_fee) {
        this.post_fee = post_fee;
    }

    public double getReduction() {
        return reduction;
    }

    public void setReduction(double reduction) {
        this.reduction = reduction;
    }

    /**
     * Stays 0.0 unless setSmalldeposit is called.
     */
    public double getSmalldeposit() {
        return smalldeposit;
    }

    public void setSmalldeposit(double smalldeposit) {
        this.smalldeposit = smalldeposit;
    }
}

/*
 * Holds order money totals as doubles: goods total, payment, point deduction, coupons, vouchers,
 * postage, reduction and smalldeposit. It does no arithmetic, so allPayment is stored as supplied
 * and nothing keeps it consistent with the other fields. Being binary floating values, these can
 * carry small rounding errors when summed, so format before display.
 */
package com.obvario.ecstore.features.bean.model;

public class Total {

    /**
     * total_fee : 0
     * allPayment : 0
     * obtain_point_fee : 0
     * totalCoupon : 0
     * totalVoucher : 0
     * voucher : 0
     * post_fee : 0
     */

    // 商品总 原价
    private double total_fee;

    // 合计支付金额
    private double allPayment;

    // 可使用积分抵扣
    private double obtain_point_fee;

    // 优惠券 总
    private double totalCoupon;

    // 代金券 总
    private double totalVoucher;

    // 已使用代金券金额
    private double voucher;

    // 邮费
    private double post_fee;

    // 优惠扣除
    private double reduction;
    private double smalldeposit;


    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * Returns the stored figure; it is not derived from total_fee, post_fee or the discounts here.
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

    public double getTotalVoucher() {
        return totalVoucher;
    }

    public void setTotalVoucher(double totalVoucher) {
        this.totalVoucher = totalVoucher;
    }

    /**
     * Separate from totalVoucher; the two are set independently.
     */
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

    public double getSmalldeposit() {
        return smalldeposit;
    }

    public void setSmalldeposit(double smalldeposit) {
        this.smalldeposit = smalldeposit;
    }
}

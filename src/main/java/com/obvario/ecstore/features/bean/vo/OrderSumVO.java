/*
 * Exposes order totals through getters that prefer a nested TotalCartVO. When total is non-null,
 * most getters read the matching value from it; otherwise they return this object's own field.
 * Setters only write local fields, so they change what a getter reports only while total is null.
 * getAllPostfee and getDisCountfee are the exceptions and always read the local fields. userPoint
 * is stored and returned but never consulted by the other getters.
 */
package com.obvario.ecstore.features.bean.vo;

//购物车订单实体类
public class OrderSumVO {

    /**
     * 商家  原购物车的数据
     */
    private TotalCartVO total;
    public TotalCartVO getTotal() {
        return total;
    }
    /**
     * Switches every delegating getter between its source and the local fields. For example, after
     * setPoint_total(5), setTotal(t) with t.point_total equal to 8 makes getPoint_total return 8.
     * setTotal(null) brings back 5.
     */
    public void setTotal(TotalCartVO total) {
        this.total = total;
    }

    /**
     * 积分相关原数据
     */
    private UserPointVO userPoint;

    /**
     * Returns the stored reference. No other getter here reads it.
     */
    public UserPointVO getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(UserPointVO userPoint) {
        this.userPoint = userPoint;
    }

    /**
     * These five locals are fallbacks only; they are read only while total is null.
     */
    private double generalcard_blance; //订单产生的通用卡
    private double usable_generalcard;//可使用通用卡额
    private double point_total;//订单产生的积分
    private double usable_point_number;//可使用积分数
    private double usable_point;//可使用积分额

    /**
     * Writes only the local field. While total is non-null, getGeneralcard_blance ignores this
     * value.
     */
    public void setGeneralcard_blance(double generalcard_blance) {
        this.generalcard_blance = generalcard_blance;
    }

    public void setUsable_generalcard(double usable_generalcard) {
        this.usable_generalcard = usable_generalcard;
    }

    public void setPoint_total(double point_total) {
        this.point_total = point_total;
    }

    public void setUsable_point_number(double usable_point_number) {
        this.usable_point_number = usable_point_number;
    }

    public void setUsable_point(double usable_point) {
        this.usable_point = usable_point;
    }

    /**
     * Reads total.point_total as a field directly rather than through a getter, so that field must
     * stay accessible from this package. The same holds for usable_point and usable_point_number
     * below.
     */
    public double getPoint_total() {
        if (total != null)
            return total.point_total;
        else
            return point_total;
    }

    public double getUsable_point() {
        if (total != null)
            return total.usable_point;
        else
            return usable_point;
    }

    public double getUsable_point_number() {
        if (total != null)
            return total.usable_point_number;
        else
            return usable_point_number;
    }

    /**
     * Unlike the point getters, this one goes through TotalCartVO's getter.
     */
    public double getGeneralcard_blance() {
        if (total != null)

            return total.getGeneralcard_blance();
        else
            return generalcard_blance;
    }

    public double getUsable_generalcard() {
        if (total != null)
            return total.getUsable_generalcard();
        else
            return usable_generalcard;
    }

    /**
     * A fallback for getAllPayment, used only while total is null.
     */
    private double allPayment; //订单原价

    /**
     * Returns total's value when present, else the local allPayment.
     */
    public double getAllPayment() {
        if (total != null) {
            return total.getAllPayment();
        }
        return this.allPayment;
    }

    public void setAllPayment(double allPayment) {
        this.allPayment = allPayment;
    }

    /**
     * A fallback that getTotal_discount_fee reads only when total is null.
     */
    private double total_discount_fee;

    public double getTotal_discount_fee() {
        if (total != null)
            return total.getTotal_discount_fee();
        else
            return total_discount_fee;
    }

    public void setTotal_discount_fee(double total_discount_fee) {
        this.total_discount_fee = total_discount_fee;
    }

    private double total_voucher_allPayment; //优惠券抵用金额


    public double getTotal_voucher_allPayment() {
        if (total != null)
            return total.getTotal_voucher_allPayment();
        else
            return total_voucher_allPayment;
    }

    public void setTotal_voucher_allPayment(double total_voucher_allPayment) {
        this.total_voucher_allPayment = total_voucher_allPayment;
    }

    /**
     * A local fallback; once total is set, getSmalldeposit_value ignores it.
     */
    private double smalldeposit_value; //	小额储值卡余额

    public double getSmalldeposit_value() {
        if (total != null)
            return total.getSmalldeposit_value();
        else
            return smalldeposit_value;
    }

    public void setSmalldeposit_value(double smalldeposit_value) {
        this.smalldeposit_value = smalldeposit_value;
    }

    private double obtain_point_fee;	// 积分抵用金额

    public double getObtain_point_fee() {
        if (total != null)
            return total.getObtain_point_fee();
        else
            return obtain_point_fee;
    }

    public void setObtain_point_fee(double obtain_point_fee) {
        this.obtain_point_fee = obtain_point_fee;
    }

    /**
     * A local fallback; with total present, getTotalCoupon returns TotalCartVO's value instead.
     */
    private double totalCoupon; //		优惠券总金额

    public double getTotalCoupon() {
        if (total != null)
            return total.getTotalCoupon();
        else
            return totalCoupon;
    }

    public void setTotalCoupon(double totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    private double totalVoucher; //代金券抵用金额

    /**
     * Returns total's value when present, else the local totalVoucher.
     */
    public double getTotalVoucher() {
        if (total != null) {
            return total.getTotalVoucher();
        }
        return this.totalVoucher;
    }

    public void setTotalVoucher(double totalVoucher) {
        this.totalVoucher = totalVoucher;
    }


    private double allPostfee;	//邮费

    /**
     * Never delegates to total, so it returns the local value even when total is set.
     */
    public double getAllPostfee() {
        return allPostfee;
    }
    public void setAllPostfee(double allPostfee) {
        this.allPostfee = allPostfee;
    }
    private double disCountfee;	//订单优惠金额

    /**
     * Like getAllPostfee, this reads only the local field and ignores total.
     */
    public double getDisCountfee() {
        return disCountfee;
    }
    public void setDisCountfee(double disCountfee) {
        this.disCountfee = disCountfee;
    }


}

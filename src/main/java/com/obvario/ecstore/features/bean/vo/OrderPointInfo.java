/*
 * Three double point values with plain accessors and no computation; each reads 0.0 until set.
 * Nothing here ties usable_point to usable_point_number, so keeping any ratio between them is up
 * to the caller. OrderSumVO has fields with the same names but does not use this class.
 */
package com.obvario.ecstore.features.bean.vo;

/**
 * 订单  可用积分
 */
public class OrderPointInfo {
    //订单产生的积分
    private double point_total;
    //可使用积分额
    private double usable_point;
    //可使用积分数
    private double usable_point_number;

    /**
     * Returns the field as set. It is a double, so fractional values are kept rather than
     * truncated.
     */
    public double getPoint_total() {
        return point_total;
    }

    public void setPoint_total(double point_total) {
        this.point_total = point_total;
    }

    public double getUsable_point() {
        return usable_point;
    }

    public void setUsable_point(double usable_point) {
        this.usable_point = usable_point;
    }

    public double getUsable_point_number() {
        return usable_point_number;
    }

    public void setUsable_point_number(double usable_point_number) {
        this.usable_point_number = usable_point_number;
    }
}

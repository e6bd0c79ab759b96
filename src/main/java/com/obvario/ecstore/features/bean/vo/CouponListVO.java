/*
 * Groups the coupon data with two separate counts; the counts are stored as given and are not
 * computed from the coupons object.
 */
package com.obvario.ecstore.features.bean.vo;

public class CouponListVO {
    private int diyongCount;
    private CouponsVO coupons;
    private int youhuiCount;

    public CouponsVO getCoupons() {
        return coupons;
    }

    public void setCoupons(CouponsVO coupons) {
        this.coupons = coupons;
    }

    public int getYouhuiCount() {
        return youhuiCount;
    }

    public void setYouhuiCount(int youhuiCount) {
        this.youhuiCount = youhuiCount;
    }

    public int getDiyongCount() {
        return diyongCount;
    }

    public void setDiyongCount(int diyongCount) {
        this.diyongCount = diyongCount;
    }
}

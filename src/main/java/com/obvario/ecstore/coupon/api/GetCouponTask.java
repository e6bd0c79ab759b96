/*
 * Request for member.coupon.getusercoupon that carries the coupon id set through setCouponId.
 */
package com.obvario.ecstore.coupon.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class GetCouponTask extends HttpTask {

    private String mCouponId;

    /**
     * Set this before the parameters are built, or coupon_id is put as null.
     */
    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public GetCouponTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod() {
        return "member.coupon.getusercoupon";
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("coupon_id", mCouponId);
        return params;
    }
}

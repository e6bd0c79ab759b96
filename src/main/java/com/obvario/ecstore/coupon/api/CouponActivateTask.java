/*
 * Request for member.coupon.checkout that adds the code set through setCode to the base
 * parameters.
 */
package com.obvario.ecstore.coupon.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class CouponActivateTask extends HttpTask {


    private String mCode;

    /**
     * Set this before the parameters are built, or activation_code is put as null.
     */
    public void setCode(String code) {
        mCode = code;
    }

    public CouponActivateTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod() {
        return "member.coupon.checkout";
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("activation_code", mCode);
        return params;
    }

}

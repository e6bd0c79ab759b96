/*
 * Fetches the current shop's coupons through shop.coupons and passes them to onComplete as
 * CouponInfo objects built with true as the flag.
 */
package com.obvario.ecstore.coupon.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.coupon.model.CouponInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetCouponListTask extends HttpTask {

    public GetCouponListTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod() {
        return "shop.coupons";
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        // The shop id is read from the ShareInfo singleton each time the parameters are built, so
        // its shopInfo must be set by then.
        params.put("shop_id", ShareInfo.getInstance().shopInfo.id);
        params.put("source_from", "app");
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject jsonObject) {
        JSONArray couponList = jsonObject.optJSONArray("homeCouponList");
        ArrayList<CouponInfo> coupons = new ArrayList<>();
        // A missing or empty homeCouponList yields an empty list, never null, so onComplete still
        // runs.
        if (couponList != null && couponList.length() > 0) {
            for (int i = 0; i < couponList.length(); i++) {
                coupons.add(new CouponInfo(couponList.optJSONObject(i),true));
            }
        }
        onComplete(coupons);
    }

    public abstract void onComplete(ArrayList<CouponInfo> couponList);

}

/*
 * Requests one shop's details and reduces the response to its appointment interval, which
 * onSuccess hands to the subclass's onComplete.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

public abstract class GetDeliveryTimeIntervalTask extends HttpTask {

    private String mShopId;

    public GetDeliveryTimeIntervalTask(String shopId) {
        mShopId = shopId;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();

        cv.put("shop_id", mShopId);

        return cv;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject response) {

        int interval = 0;
        JSONObject shopData = response.optJSONObject("shopdata");
        if (null != shopData) {
            interval = shopData.optInt("appointment_interval");
        }
        // A missing shopdata object, a missing key, or a zero or negative value all fall back to
        // 60; e.g. 30 stays 30, and -5 becomes 60.
        interval = interval <= 0 ? 60: interval;

        onComplete(interval);
    }

    @Override
    public String getMethod() {
        return "shop.detail";
    }

    public abstract void onComplete(int interval);
}

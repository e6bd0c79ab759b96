/*
 * Sends a shop id and a time range string to the shop.isDeliveryInTime call. Both values come from
 * the constructor, and this class adds no response handler of its own.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class GetDeliveryTimeTask extends HttpTask {

    private String shopId;
    private String timeList;

    public GetDeliveryTimeTask(Context context, String shopId, String timeList) {
        super(context);
        this.shopId = shopId;
        this.timeList = timeList;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();
        cv.put("shop_id", shopId);
        cv.put("time_range", timeList);
        return cv;
    }

    @Override
    public String getMethod() {
        return "shop.isDeliveryInTime";
    }
}

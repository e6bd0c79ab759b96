/*
 * Cancels an order. setOrderNo must be called before getParams runs, because getParams sends that
 * number as tid together with a fixed cancel_reason of "other"; without it, tid holds null.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class OrderCancelTask extends HttpTask {

    private String mOrderNo;

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public OrderCancelTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();

        cv.put("tid", mOrderNo);
        cv.put("cancel_reason", "other");

        return cv;
    }

    @Override
    public String getMethod() {
        return "trade.cancel";
    }
}

/*
 * Deletes an order. getParams sends the number stored by setOrderNo as tid, plus a fixed
 * leehe_change value of "1", so the number must be set before the request runs.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class OrderDeleteTask extends HttpTask {

    private String mOrderNo;

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public OrderDeleteTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();

        cv.put("tid", mOrderNo);
        cv.put("leehe_change", "1");

        return cv;
    }

    @Override
    public String getMethod() {
        return "trade.delete";
    }
}

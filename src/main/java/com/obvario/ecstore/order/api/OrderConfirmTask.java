/*
 * Confirms an order by sending the number from setOrderNo as tid under the trade.confirm method.
 * Set the number before the request builds its parameters, or tid holds null.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class OrderConfirmTask extends HttpTask {

    private String mOrderNo;

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public OrderConfirmTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();

        cv.put("tid", mOrderNo);

        return cv;
    }

    @Override
    public String getMethod() {
        return "trade.confirm";
    }

}

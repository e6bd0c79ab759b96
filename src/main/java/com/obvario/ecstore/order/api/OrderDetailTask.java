/*
 * Fetches one order's detail for the number and is_ziti value set beforehand. It builds an
 * OrderDetailInfo from the whole response and its info.trade object, then passes it to onComplete.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.model.OrderDetailInfo;

import org.json.JSONObject;

public abstract class OrderDetailTask extends HttpTask {

    private String mOrderNo;
    /**
     * Defaults to 0 and is sent as is_ziti unless setIs_ziti changes it.
     */
    private int is_ziti = 0;

    public OrderDetailTask(Context context) {
        super(context);
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public void setIs_ziti(int is_ziti) {
        this.is_ziti = is_ziti;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();

        cv.put("tid", mOrderNo);
        cv.put("is_ziti", is_ziti);

        return cv;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject response) {
        JSONObject info = response.optJSONObject("info");
        // The response must carry an info object, since info is used without a null check; trade
        // may be null and is passed on as is.
        JSONObject trade = info.optJSONObject("trade");
        OrderDetailInfo orderDetailInfo = new OrderDetailInfo(response, trade);
        onComplete(orderDetailInfo);
    }

    @Override
    public String getMethod() {
        return "trade.detail";
    }

    public abstract void onComplete(OrderDetailInfo orderDetailInfo);
}

/*
 * Lists orders for a status chosen by setType. onSuccess walks every trade's orders array, wraps
 * each order that has a non-empty order item array in an OrderInfo, and counts all returned orders
 * for paging. It then hands the list, together with this task, to onComplete.
 */
package com.obvario.ecstore.order.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.model.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class OrderListTask extends HttpTask {

    private int mType;

    public OrderListTask(Context context) {
        super(context);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();

        String status;
        // Types 1 to 4 pick the status shown for each case; 0, the field default, and any other
        // value ask for all orders with TOTAL.
        switch (mType) {
            case 1://待支付
                status = "WAIT_BUYER_PAY";
                break;
            case 2://待配送
                status = "WAIT_SELLER_SEND_GOODS";
                break;
            case 3://待收货
                status = "WAIT_BUYER_CONFIRM_GOODS";
                break;
            case 4://待评论
                status = "WAIT_RATE";
                break;
            default://全部
                status = "TOTAL";
                break;
        }
        cv.put("status", status);
        cv.put("orders_type", "normal");
        return cv;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject response) {

        JSONArray trades = response.optJSONArray("trades");
        ArrayList<OrderInfo> orders = new ArrayList<>();
        int count = 0;
        if (null != trades && trades.length() > 0) {
            for (int i = 0; i < trades.length(); ++i) {
                // Each trades entry is used without a null check, so it must be a JSON object; the
                // same holds for each orders entry.
                JSONObject trade = trades.optJSONObject(i);
                JSONArray orderList = trade.optJSONArray("orders");
                if (null != orderList && orderList.length() > 0) {
                    for (int j = 0; j < orderList.length(); ++j) {
                        JSONObject order = orderList.optJSONObject(j);
                        JSONArray items = order.optJSONArray("order");
                        if (null != items && items.length() > 0) {
                            OrderInfo orderInfo = new OrderInfo(order);
                            orders.add(orderInfo);
                        }
                    }
                    // count includes orders skipped for having no items, so paging follows what
                    // the server returned; e.g. 10 returned with 2 empty gives a count of 10 but 8
                    // kept.
                    count += orderList.length();
                }
            }
        }

        // mHasMore and mPageSize are inherited from HttpTask; a count of at least the page size
        // marks that another page may exist.
        mHasMore = count >= mPageSize;

        onComplete(this, orders);
    }

    @Override
    public String getMethod() {
        return "trade.list";
    }

    public abstract void onComplete(OrderListTask task, ArrayList<OrderInfo> orders);
}

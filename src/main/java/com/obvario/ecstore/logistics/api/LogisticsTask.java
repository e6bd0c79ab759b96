/*
 * Requests an order's logistics log by order number. It parses the response into a list of
 * LogisticsInfo entries plus piece count, weight and delivery time, and hands all of them to the
 * subclass's onComplete.
 */
package com.obvario.ecstore.logistics.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.logistics.model.LogisticsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LogisticsTask extends HttpTask {

    private String mOrderNo;

    public LogisticsTask(String orderNo) {
        mOrderNo = orderNo;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();

        // Adds the order number under "tid" on top of the base parameters the parent class
        // supplies.
        params.put("tid",mOrderNo);

        return params;
    }

    @Override
    public String getMethod() {
        return "trade.log";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask httpJsonAsyncTask, JSONObject jsonObject) {

        ArrayList<LogisticsInfo> infos = new ArrayList<>();

        // A missing "logs" array yields an empty list rather than null, so onComplete always
        // receives a list.
        JSONArray data = jsonObject.optJSONArray("logs");
        if(data != null) {
            for (int i = 0; i < data.length(); i++) {
                infos.add(new LogisticsInfo(data.optJSONObject(i)));
            }
        }

        // 件数、重量和送达时间

        int num = 0;
        String weight = "0";
        long reachTime = 0;

        JSONArray orderData = jsonObject.optJSONArray("order");
        // Only the first element of "order" is read. If the array is missing or empty, the
        // defaults stay, so onComplete gets 0, "0" and 0.
        if(orderData != null && orderData.length() > 0){
            JSONObject json = orderData.optJSONObject(0);
            num = json.optInt("num");
            weight = json.optString("weight");
            reachTime = json.optLong("delivery_time");
        }

        onComplete(infos,num,weight,reachTime);

    }

    public abstract void onComplete(ArrayList<LogisticsInfo> infos,int num, String weight,long reachTime);
}

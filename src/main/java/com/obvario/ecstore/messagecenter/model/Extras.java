/*
 * Holds the extra data carried by a pushed message. The JSON constructor copies each field from
 * its key with optString or optBoolean, so an absent key yields an empty string or false, and the
 * no-argument constructor keeps those same defaults.
 */
package com.obvario.ecstore.messagecenter.model;

import org.json.JSONObject;

public class Extras {
    public String tid = "";
    public String product = "";
    public String logi_name = "";
    public String logi_no = "";
    //推送给用户的信息
    public String money = "";
    public String memo = "";
    public boolean available = false;
    public String consume = "";
    public String balance = "";
    public String time_consume = "";
    public String shop_name = "";

    public Extras() {
    }

    public Extras(JSONObject jsonObject) {
        available = jsonObject.optBoolean("available");
        memo = jsonObject.optString("memo");
        money = jsonObject.optString("money");

        tid = jsonObject.optString("tid");
        //订单推送
        product = jsonObject.optString("product");

        logi_name = jsonObject.optString("logi_name");
        logi_no = jsonObject.optString("logi_no");

        consume = jsonObject.optString("consume");
        balance = jsonObject.optString("balance");
        // The JSON keys here are "time" and "shop", not the field names.
        time_consume = jsonObject.optString("time");
        shop_name = jsonObject.optString("shop");
    }
}

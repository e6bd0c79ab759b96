/*
 * Holds the fields of a payment request for a payment SDK. The JSON constructor copies seven
 * lowercase keys, for example "appid" into appId and "package" into packaged, because package is a
 * Java keyword. optString turns missing keys into empty strings. CMBPayRequestData,
 * CCBPayRequestData and type are not read there and stay null unless assigned.
 */
package com.obvario.ecstore.pay.model;

import org.json.JSONObject;

public class PayInfo {

    public String appId;
    public String timestamp;

    public String nonceStr;
    public String packaged;
    public String sign;
    public String prepayId;
    public String partnerId;

    public String CMBPayRequestData;
    //建行
    public String CCBPayRequestData;
    public String type;

    public PayInfo() {
    }

    public PayInfo(JSONObject jsonObject) {

        appId = jsonObject.optString("appid");
        nonceStr = jsonObject.optString("noncestr");
        packaged = jsonObject.optString("package");
        prepayId = jsonObject.optString("prepayid");
        partnerId = jsonObject.optString("partnerid");
        timestamp = jsonObject.optString("timestamp");
        sign = jsonObject.optString("sign");
    }

}

/*
 * Builds one timeline entry from a log JSON object: the formatted time, the log text, and a
 * courier line and phone taken from its "extends" object. Fixed messages replace the courier line
 * for pickup and signed-for entries.
 */
package com.obvario.ecstore.logistics.model;

import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONObject;

public class LogisticsInfo {

    public String time;
    public String text;

    public String deliveryName;
    public String deliveryMobile;

    public LogisticsInfo(JSONObject jsonObject){
        long logTime = jsonObject.optLong("log_time");
        // The space in the pattern becomes a line break, so the date and the hour:minute appear on
        // two lines.
        time = DateUtil.formatTime(logTime,"MM月dd日 HH:mm").replace(" ","\n");
        text = jsonObject.optString("log_text");

        JSONObject deliveryInfo = jsonObject.optJSONObject("extends");
        if(deliveryInfo != null){
            deliveryName = deliveryInfo.optString("deliveryman");
            deliveryMobile = deliveryInfo.optString("deliveryphone");
            if(!StringUtil.isEmpty(deliveryName) &&
                    !StringUtil.isEmpty(text) &&
                    text.contains("取货")){
                deliveryName = "送货员正在快马加鞭的赶来：" + deliveryName;
                deliveryMobile = deliveryInfo.optString("deliveryphone");

                if(StringUtil.isEmpty(deliveryMobile)){
                    deliveryMobile = "";
                }
            }
        }

        // This check runs after the courier block, so any text containing "签收" replaces
        // deliveryName even when it was set from "extends".
        if(!StringUtil.isEmpty(text) && text.contains("签收")){
            deliveryName = "您所购买的商品已送达！";
        }
    }

}

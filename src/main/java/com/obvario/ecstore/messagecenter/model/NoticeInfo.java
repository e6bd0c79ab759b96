/*
 * Holds a notice's start time, end time and availability read from JSON, with absent keys giving
 * empty strings or false.
 */
package com.obvario.ecstore.messagecenter.model;

import org.json.JSONObject;

public class NoticeInfo {
    public String start_time = "";
    public String end_time = "";
    public boolean available = false;

    public NoticeInfo(JSONObject jsonObject) {
        start_time = jsonObject.optString("start_time");
        end_time = jsonObject.optString("end_time");
        available = jsonObject.optBoolean("available");
    }

    public NoticeInfo(){}
}

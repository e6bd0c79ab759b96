/*
 * Queries promotion.redpacket and reduces the reply to one flag telling the subclass whether a red
 * packet can still be taken.
 */
package com.obvario.ecstore.redbag.api;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimeUtils;

import org.json.JSONObject;

public abstract class CheckRedBagTask extends HttpTask {
    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        long endTime = DateUtil.getMicroTimestamp(data.optLong("end_time"));
        // Available only while end_time, converted by DateUtil, lies after TimeUtils' current
        // timestamp and redpacket_id is non-empty; a past end time yields false whatever the id.
        boolean available = endTime > TimeUtils.getInstance().getTimeStamp();
        available = available && !StringUtil.isEmpty(data.optString("redpacket_id"));
        onComplete(available);
    }

    @Override
    public String getMethod() {
        return "promotion.redpacket";
    }

    public abstract void onComplete(boolean available);
}

/*
 * Requests server time via cooperation.servertime and passes stime, converted by
 * DateUtil.getMicroTimestamp, to onComplete(long).
 */
package com.obvario.ecstore.base.api;

import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.DateUtil;

import org.json.JSONObject;

public abstract class ServerTimeTask extends HttpTask {

    public abstract void onComplete(long serverTime);

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject results) {
        // optLong gives 0 when stime is missing; that 0 is still converted and delivered.
        long serverTime = results.optLong("stime");
        onComplete(DateUtil.getMicroTimestamp(serverTime));
    }

    @Override
    public String getMethod() {
        return "cooperation.servertime";
    }
}

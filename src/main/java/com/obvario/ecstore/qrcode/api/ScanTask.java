/*
 * Sends a scanned QR string to the member.qrscan method and hands the item id from the reply to
 * the subclass's onComplete; setCode must be called before the request is started, since getParams
 * sends mCode as qrstr.
 */
package com.obvario.ecstore.qrcode.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

public abstract class ScanTask extends HttpTask {

    private String mCode;

    public void setCode(String code) {
        mCode = code;
    }

    public ScanTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("qrstr", mCode);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // optString yields an empty string when item_id is absent, so onComplete never receives
        // null here.
        String itemId = data.optString("item_id");
        onComplete(itemId);
    }

    @Override
    public String getMethod() {
        return "member.qrscan";
    }

    public abstract void onComplete(String itemId);
}

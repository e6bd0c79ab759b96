/*
 * Loads the current gift offer from shop.gifts for the shop held in ShareInfo and turns the reply
 * into a GiftInfo for the subclass's onComplete.
 */
package com.obvario.ecstore.redbag.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.redbag.model.GiftInfo;

import org.json.JSONObject;

public abstract class GiftTask extends HttpTask {

    public GiftTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("source_from", "app");
        // Reads shopInfo.id from the ShareInfo singleton when the parameters are built, so
        // shopInfo must already be filled in by then.
        params.put("shop_id", ShareInfo.getInstance().shopInfo.id);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // A null or empty object means there is no gift, reported as a null GiftInfo rather than
        // an empty model.
        if (data == null || data.length() <= 0) {
            onComplete((GiftInfo) null);
        } else {
            onComplete(new GiftInfo(data));
        }
    }

    @Override
    public String getMethod() {
        return "shop.gifts";
    }

    public abstract void onComplete(GiftInfo giftInfo);
}

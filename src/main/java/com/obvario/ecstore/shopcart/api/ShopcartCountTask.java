/*
 * Requests cart.count, sending is_sup as 1 or 0 from the constructor flag, and passes the reply's
 * data field to onComplete as an int, which is 0 when the field is missing.
 */
package com.obvario.ecstore.shopcart.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

public abstract class ShopcartCountTask extends HttpTask {

    private boolean mIsShop;

    /**
     * No Context is given here, unlike the other cart tasks.
     */
    public ShopcartCountTask(boolean isShop) {
        mIsShop = isShop;
    }

    public boolean isShop() {
        return mIsShop;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("is_sup", mIsShop?1:0);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask httpJsonAsyncTask, JSONObject jsonObject) {
        onComplete(jsonObject.optInt("data"));
    }

    @Override
    public String getMethod() {
        return "cart.count";
    }

    public abstract void onComplete(int count);
}

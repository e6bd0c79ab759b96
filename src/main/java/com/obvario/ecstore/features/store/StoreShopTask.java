/*
 * Builds the request for the "shop.index" method. The constructor keeps the location, a random
 * value and the shop id, and getParams sends them with the fixed version "v3". The success handler
 * here does nothing.
 */
package com.obvario.ecstore.features.store;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

public abstract class StoreShopTask extends HttpTask {

    private String shop_id;
    private String latitude;
    private String longitude;
    private String _rand;

    public StoreShopTask(String latitude, String longitude, String _rand, String shop_id) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.shop_id = shop_id;
        this._rand = _rand;
    }

    @Override
    public ContentValues getParams() {
        // Starts from the base task's parameters so that its shared fields stay in the request.
        ContentValues contentValues = super.getParams();
        contentValues.put("latitude", latitude);
        contentValues.put("longitude", longitude);
        contentValues.put("v", "v3");
        contentValues.put("_rand", _rand);
        contentValues.put("shop_id", shop_id);
        return contentValues;
    }

    @Override
    public String getMethod() {
        return "shop.index";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask httpTask, JSONObject response) {

    }

}

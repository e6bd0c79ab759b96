/*
 * Fetches a shop's hot search keywords from shop.decorate with type "search" and passes them to a
 * subclass as plain strings. Only the first data element and its first dialogData entry are read;
 * each params entry may be an object whose title is the keyword, or a bare string.
 */
package com.obvario.ecstore.goods.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HotSearchTask extends HttpTask {

    /**
     * When empty, the ShareInfo singleton's current shop id is sent instead.
     */
    private String mShopId;

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    public HotSearchTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod() {
        return "shop.decorate";
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("type", "search");
        params.put("shop_id", StringUtil.isEmpty(mShopId) ? ShareInfo.getInstance().shopInfo.id : mShopId);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject object) {
        ArrayList<String> hotSearchs = new ArrayList<>();
        JSONArray data = object.optJSONArray("data");
        // A missing or empty level at any step leaves the list empty, and onComplete is still
        // called, so callers always get a non-null list.
        if (data != null && data.length() > 0) {
            JSONObject obj = data.optJSONObject(0);
            if (obj != null) {
                JSONArray dialogData = obj.optJSONArray("dialogData");
                if (dialogData != null && dialogData.length() > 0) {
                    JSONObject item = dialogData.optJSONObject(0);
                    JSONArray params = item.optJSONArray("params");
                    if (params != null && params.length() > 0) {
                        // optJSONObject returns null for a non-object element, which routes bare
                        // strings to the else branch; e.g. ["tea", {"title":"coffee"}] gives tea,
                        // coffee. Empty titles or strings are dropped; duplicates are kept.
                        for (int i = 0; i < params.length(); i++) {
                            JSONObject param = params.optJSONObject(i);
                            if (param != null) {
                                String key = param.optString("title");
                                if (!StringUtil.isEmpty(key)) {
                                    hotSearchs.add(key);
                                }
                            } else {
                                String key = params.optString(i);
                                if (!StringUtil.isEmpty(key)) {
                                    hotSearchs.add(key);
                                }
                            }
                        }
                    }
                }
            }
        }
        onComplete(hotSearchs);
    }

    public abstract void onComplete(ArrayList<String> hotSearchs);

}

/*
 * Requests ad widgets from the server and turns the picture list of the first returned widget into
 * AdInfo objects for a subclass. A caller sets the ad type with setType before starting the task.
 * getParams sends that type along with a fixed platform value. onSuccess parses the reply and
 * calls onComplete, passing an empty list when the reply holds no usable pictures.
 */
package com.obvario.ecstore.me.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdTask extends HttpTask {

    //会员卡广告类型
    public static final String TYPE_PARTNER_CDOE = "membercard";

    /**
     * Null until setType is called, and getParams puts it under "tml" exactly as set.
     */
    public String mType;

    public void setType(String type) {
        this.mType = type;
    }

    public AdTask(Context context) {
        super(context);
    }

    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("platform", "app2");
        params.put("tml", mType);
        return params;
    }

    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        JSONArray dataList = data.optJSONArray("data");
        ArrayList<AdInfo> adInfos = new ArrayList<>();
        if (null != dataList && dataList.length() > 0) {
            // Only the first widget entry is read, and any further entries in "data" are ignored.
            JSONObject jsonObject = dataList.optJSONObject(0);
            JSONObject params = jsonObject.optJSONObject("params");
            if (null != params) {
                JSONArray jsonArray = params.optJSONArray("pic");
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject infoObject = jsonArray.optJSONObject(i);
                        AdInfo adInfo = new AdInfo(infoObject);
                        // "link" becomes the image address and "linktarget" the type id,
                        // overwriting whatever the AdInfo constructor set for these fields.
                        adInfo.imageURL = infoObject.optString("link");
                        adInfo.typeId = infoObject.optString("linktarget");
                        adInfos.add(adInfo);
                    }
                }
            }
        }
        onComplete(adInfos);
    }

    public String getMethod() {
        return "widgets";
    }

    public abstract void onComplete(ArrayList<AdInfo> adInfos);
}

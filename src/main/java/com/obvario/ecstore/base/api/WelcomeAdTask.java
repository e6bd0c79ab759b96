/*
 * Fetches welcome-screen pictures via shop.appPics and passes onComplete(AdInfo) an AdInfo built
 * from the first entry, or null.
 */
package com.obvario.ecstore.base.api;

import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WelcomeAdTask extends HttpTask {

    public abstract void onComplete(AdInfo adInfo);

    @Override
    public String getMethod() {
        return "shop.appPics";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject results) {
        JSONArray arr = results.optJSONArray("pics");

        // Stays null, and is still passed to onComplete, when pics is missing or empty or the
        // first image_name is empty.
        AdInfo adInfo = null;
        if (arr != null && arr.length() > 0) {
            JSONObject objAd = arr.optJSONObject(0);
            final String imgUrl = objAd.optString("image_name");
            if (!StringUtil.isEmpty(imgUrl)) {
                adInfo = new AdInfo(objAd);
                // Set after construction, so link as typeId and image_name as imageURL replace any
                // values the AdInfo constructor set.
                adInfo.typeId = objAd.optString("link");
                adInfo.imageURL = imgUrl;
            }
        }
        onComplete(adInfo);
    }
}

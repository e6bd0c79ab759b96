/*
 * Fetches the red packet attached to an order, sent as tid, from promotion.redpacket.info and
 * reports whether the order has one and, when the user's own share exists, a filled RedBagInfo.
 */
package com.obvario.ecstore.redbag.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.redbag.model.RedBagInfo;

import org.json.JSONObject;

public abstract class RedBagTask extends HttpTask {

    private String mOrderNo;

    /**
     * Takes no Context, unlike the other tasks here, so only the implicit no-argument HttpTask
     * constructor runs.
     */
    public RedBagTask(String orderNo) {
        mOrderNo = orderNo;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("tid", mOrderNo);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        boolean hasInfo = false;
        RedBagInfo redBagInfo = null;
        JSONObject info = data.optJSONObject("info");
        // Three outcomes: empty info gives (false, null); info without a non-empty my gives (true,
        // null); both present give (true, model) with is_get, money, maxRedMoney and the share
        // link merged in.
        if (info != null && info.length() > 0) {
            hasInfo = true;
            JSONObject my = data.optJSONObject("my");
            if (my != null && my.length() > 0) {
                redBagInfo = new RedBagInfo(info);
                redBagInfo.isGet = data.optInt("is_get");
                redBagInfo.amount = my.optString("money");
                redBagInfo.maxRedMoney = data.optString("maxRedMoney");
                redBagInfo.sharedURL = Constant.RED_BAG_SHARED_URL + my.optString("share_id");
            }
        }
        onComplete(hasInfo, redBagInfo);
    }

    @Override
    public String getMethod() {
        return "promotion.redpacket.info";
    }

    public abstract void onComplete(boolean hasInfo, RedBagInfo redBagInfo);
}

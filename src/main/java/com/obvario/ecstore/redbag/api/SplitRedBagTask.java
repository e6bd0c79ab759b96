/*
 * Opens the red packet of an order through promotion.redpacket.get and always hands the subclass a
 * RedBagInfo built from the reply.
 */
package com.obvario.ecstore.redbag.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.redbag.model.RedBagInfo;

import org.json.JSONObject;

public abstract class SplitRedBagTask extends HttpTask {
    private String mOrderNo;

    public SplitRedBagTask(Context context, String orderNo) {
        super(context);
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
        JSONObject info = data.optJSONObject("info");
        // Falls back to the top-level object when the reply has no info member, so the model is
        // built from whichever level holds the fields.
        if (info == null) {
            info = data;
        }
        RedBagInfo redBagInfo = new RedBagInfo(info);
        // Unlike RedBagTask, money, maxRedMoney and share_id are read from the top level, not from
        // a nested my object; the share link is RED_BAG_SHARED_URL followed by share_id.
        redBagInfo.amount = data.optString("money");
        redBagInfo.maxRedMoney = data.optString("maxRedMoney");
        redBagInfo.sharedURL = Constant.RED_BAG_SHARED_URL + data.optString("share_id");
        onComplete(redBagInfo);
    }

    @Override
    public String getMethod() {
        return "promotion.redpacket.get";
    }

    public abstract void onComplete(RedBagInfo redBagInfo);
}

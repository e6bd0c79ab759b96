/*
 * Requests the member card details, hands the whole reply object to PartnerCodeInfo for parsing,
 * and passes the result to the subclass's onComplete.
 */
package com.obvario.ecstore.me.api;

import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.me.model.PartnerCodeInfo;

import org.json.JSONObject;

public abstract class PartnerCodeTask extends HttpTask {

    public PartnerCodeTask(Context context) {
        super(context);
    }

    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        PartnerCodeInfo partnerInfo = new PartnerCodeInfo(data);
        onComplete(partnerInfo);
    }

    public String getMethod() {
        return "member.card.get";
    }

    public abstract void onComplete(PartnerCodeInfo partnerCodeInfo);

}

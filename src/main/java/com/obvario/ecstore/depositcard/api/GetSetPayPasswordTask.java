/*
 * Asks the member.index endpoint for the user profile and reports to the subclass whether a
 * deposit card pay password has been set.
 */
package com.obvario.ecstore.depositcard.api;

import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

public abstract class GetSetPayPasswordTask extends HttpTask {

    public GetSetPayPasswordTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod(){
        return "member.index";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // Only the exact string "1" counts as set, so any other value, including an absent field,
        // yields false.
        isSetPayPassword(data.optJSONObject("userInfo").optString("isset_generalcard_paypassword").equals("1"));
    }

    public abstract void isSetPayPassword(Boolean isSet);
}

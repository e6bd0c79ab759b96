/*
 * Fetches the member index and stores the returned userInfo into the shared account held by
 * AccountHelper, then notifies the subclass through onComplete.
 */
package com.obvario.ecstore.me.api;

import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.JsonHelper;

import org.json.JSONObject;

public abstract class MeIndexTask extends HttpTask {
    public MeIndexTask(Context context) {
        super(context);
        // Turns off the base task's login-on-invalid-token setting for this request only.
        setShouldLoginWhileTokenInvalid(false);
    }

    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        JSONObject userInfo = data.optJSONObject("userInfo");
        Account.UserInfoBean userInfoBean = JsonHelper.parseJson2Obj(userInfo.toString(), Account.UserInfoBean.class);
        // The user info is replaced before onComplete runs, so the callback already reads the new
        // values through AccountHelper.
        AccountHelper.getInstance().getAccount().setUserInfo(userInfoBean);
        onComplete(this);
    }

    public String getMethod() {
        return "member.index";
    }

    public abstract void onComplete(MeIndexTask task);

}

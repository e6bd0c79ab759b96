/*
 * Calls the "mobile.getappver" method through the shared HTTP task base, wraps the JSON response
 * in an AppVersionInfo, and passes it to the subclass.
 */
package com.obvario.ecstore.version.api;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.version.model.AppVersionInfo;

import org.json.JSONObject;

public abstract class GetVersionTask extends HttpTask {

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject responseData) {
        onComplete(new AppVersionInfo(responseData));
    }


    /**
     * Subclasses receive the parsed result here; in this class it is called only from onSuccess.
     */
    public abstract void onComplete(AppVersionInfo versionInfo);

    @Override
    public String getMethod() {
        return "mobile.getappver";
    }

}

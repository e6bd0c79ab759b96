/*
 * Reads version details out of a JSON object and decides whether the installed app is older than
 * the reported version.
 */
package com.obvario.ecstore.version.model;

import android.content.Context;

import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONObject;

public class AppVersionInfo {
    public String version;
    public String msg;
    public String downloadURL;
    public String is_must;

    /**
     * optString returns an empty string for a missing key, so no field is ever null.
     */
    public AppVersionInfo(JSONObject object) {
        version = object.optString("version");
        msg = object.optString("explian");
        downloadURL = object.optString("down");
        is_must = object.optString("is_must");
    }

    public boolean shouldUpdate(Context context) {
        // A missing or empty reported version never triggers an update.
        if (StringUtil.isEmpty(this.version)) {
            return false;
        }
        // versions are compared segment by segment as numbers, so "1.10.0" is after "1.9.9"
        return AppUtil.compareVersion(AppUtil.getAppVersionName(context), this.version) < 0;
    }
}

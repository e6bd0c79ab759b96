// The tabs of the OLD home page (missing from the first commit; written from its caller,
// home.fragment.HomeContainerFragment, and home.model.HomeTabInfo, which reads one tab): a list of
// tab objects under "data". The caller does not name the JSON-RPC method; "shop.homeTabs" follows
// the naming of the other shop.* methods.
package com.obvario.ecstore.home.api;

import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.home.model.HomeTabInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses receive the parsed tabs in onComplete(ArrayList), not in onSuccess.
 */
public abstract class HomeTabTask extends HttpTask {

    public HomeTabTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod() {
        return "shop.homeTabs";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject result) {
        ArrayList<HomeTabInfo> homeTabInfos = new ArrayList<>();
        // A missing or non-array "data" gives an empty list, and onComplete still runs.
        JSONArray list = result.optJSONArray("data");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (object != null) {
                    homeTabInfos.add(new HomeTabInfo(object));
                }
            }
        }
        onComplete(homeTabInfos);
    }

    public abstract void onComplete(ArrayList<HomeTabInfo> homeTabInfos);
}

/*
 * Requests keyword suggestions from search.so for the current search key and shop, then prepends
 * one synthetic entry carrying the total match count and the typed key before passing the list to
 * a subclass.
 */
package com.obvario.ecstore.goods.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.goods.model.SearchSuggestionInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchSuggestionTask extends HttpTask {

    private String mSearchKey;

    private String mShopId;

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    public SearchSuggestionTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod() {
        return "search.so";
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        // The key is sent as given; unlike the shop id it is not checked for emptiness.
        params.put("keyword", mSearchKey);
        params.put("shop_id", StringUtil.isEmpty(mShopId) ? ShareInfo.getInstance().shopInfo.id : mShopId);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject object) {
        JSONArray suggestionArray = object.optJSONArray("list");
        ArrayList<SearchSuggestionInfo> suggestions = new ArrayList<>();
        if (suggestionArray != null && suggestionArray.length() > 0) {
            for (int i = 0; i < suggestionArray.length(); i++) {
                suggestions.add(new SearchSuggestionInfo(suggestionArray.optJSONObject(i)));
            }
        }
        // The first element is always this entry, so the list has one more item than the
        // response's list, and a missing count reads as 0 via optInt; e.g. "tea" with 3
        // suggestions and count 40 gives 4 entries, the first with count 40 and parentCateName
        // "tea".
        SearchSuggestionInfo defaultSuggestion = new SearchSuggestionInfo();
        defaultSuggestion.count = object.optInt("count");
        defaultSuggestion.parentCateName = mSearchKey;
        suggestions.add(0, defaultSuggestion);
        onComplete(suggestions);
    }

    public abstract void onComplete(ArrayList<SearchSuggestionInfo> suggestions);

}

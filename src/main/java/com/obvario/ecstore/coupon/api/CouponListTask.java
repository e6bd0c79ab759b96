/*
 * Requests cart.couponList for one shop and sorts the JSON reply into two coupon lists and an
 * optional code string, which it passes to onComplete. The parameters are the base set plus a
 * fixed cart mode, is_sup 1 and the app source. In the reply, noList and isList are objects in
 * which each key maps to an array of coupon objects; the arrays under each are joined into one
 * list.
 */
package com.obvario.ecstore.coupon.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.coupon.model.CouponInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CouponListTask extends HttpTask {

    private String mShopId;

    /**
     * Takes no context and calls the base no-argument constructor, unlike the other coupon tasks.
     */
    public CouponListTask(String shopId) {
        mShopId = shopId;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("mode", "cart");
        params.put("is_sup", 1);
        params.put("shop_id", mShopId);
        params.put("source_from", "app");
        return params;
    }

    @Override
    public String getMethod() {
        return "cart.couponList";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject jsonObject) {

        ArrayList<CouponInfo> availableCoupons = new ArrayList<>();
        // Entries under noList fill onComplete's first list, and entries under isList fill its
        // second; both are built with false as CouponInfo's flag. For example, noList {a: [c1,
        // c2], b: [c3]} yields three coupons in keys() order. Keys whose values are not arrays are
        // skipped.
        JSONObject noList = jsonObject.optJSONObject("noList");
        if (noList != null && noList.length() > 0) {
            Iterator<String> iterator = noList.keys();
            while (iterator.hasNext()) {
                JSONArray array = noList.optJSONArray(iterator.next());
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        availableCoupons.add(new CouponInfo(array.optJSONObject(i), false));
                    }
                }

            }
        }

        ArrayList<CouponInfo> notAvailableCoupons = new ArrayList<>();
        JSONObject isList = jsonObject.optJSONObject("isList");
        if (isList != null && isList.length() > 0) {
            Iterator<String> iterator = isList.keys();
            while (iterator.hasNext()) {
                JSONArray array = isList.optJSONArray(iterator.next());
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        notAvailableCoupons.add(new CouponInfo(array.optJSONObject(i), false));
                    }
                }
            }
        }

        // Only the first element of use_code is kept; a missing or empty array leaves this null.
        String column = null;
        JSONArray useCode = jsonObject.optJSONArray("use_code");
        if (useCode != null && useCode.length() > 0) {
            column = useCode.optString(0);
        }
        onComplete(availableCoupons, notAvailableCoupons, column);
    }

    public abstract void onComplete(ArrayList<CouponInfo> availableCoupons, ArrayList<CouponInfo> notAvailableCoupons, String column);
}

/*
 * Fetches the shop list, optionally around a location, and hands the caller the shops sorted by
 * distance together with one chosen default shop. getParams adds lat and lng only when setLatLng
 * was given a value. onSuccess parses, filters, sorts and then chooses before calling onComplete.
 */
package com.obvario.ecstore.home.api;

import android.content.ContentValues;
import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ShopListTask extends HttpTask {
    private LatLng mLatLng;

    public void setLatLng(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

    public ShopListTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        // Without a location, no coordinates are sent at all.
        if (mLatLng != null) {
            params.put("lat", mLatLng.latitude);
            params.put("lng", mLatLng.longitude);
        }
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        JSONArray dataArray = data.optJSONArray("data");
        ArrayList<ShopInfo> shopInfos = new ArrayList<>();
        ShopInfo nearestShopInfo = null;
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                ShopInfo shopInfo = new ShopInfo(dataArray.optJSONObject(i));
                // Shops with an empty id are dropped before sorting.
                if (!StringUtil.isEmpty(shopInfo.id)) {
                    shopInfos.add(shopInfo);
                }
            }
        }
        // sort by distance, nearest first
        for (int i = 0; i < shopInfos.size(); i++) {
            // Each slot is compared with every later one and swapped when the later shop is
            // nearer, so slot i ends up holding the smallest remaining distance; this takes n
            // squared comparisons.
            for (int j = i + 1; j < shopInfos.size(); j++) {
                ShopInfo temp1 = shopInfos.get(i);
                ShopInfo temp2 = shopInfos.get(j);
                if (temp1.distance > temp2.distance) {
                    shopInfos.set(i, temp2);
                    shopInfos.set(j, temp1);
                }
            }
        }

        for (ShopInfo shopInfo : shopInfos) {
            // Picks the nearest shop with status 0 and business status 1.
            if (shopInfo.getStatus() == 0 && shopInfo.getBusinessStatus() == 1) {
                nearestShopInfo = shopInfo;
                break;
            }
        }

        // If none qualifies, the nearest shop is used anyway; with no shops the choice stays null.
        if (nearestShopInfo == null && shopInfos.size() > 0) {
            nearestShopInfo = shopInfos.get(0);
        }
        onComplete(shopInfos, nearestShopInfo);
    }

    @Override
    public String getMethod() {
        return "shop.list";
    }

    public abstract void onComplete(ArrayList<ShopInfo> shopInfos, ShopInfo shopInfo);
}

/*
 * Queries one shop's status, maps the reply to a numeric status, writes it into the matching shop
 * in the shared ShareInfo list and posts a ShopEvent on the default EventBus so listeners see the
 * change. The shop id is fixed at construction and sent as shop_id.
 */
package com.obvario.ecstore.home.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShopStatusTask extends HttpTask {
    private String mShopId;

    public ShopStatusTask(String shopId) {
        mShopId = shopId;
    }

    public String getShopId() {
        return mShopId;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("shop_id", mShopId);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        int update_status;
        String status = data.optString("status");
        // dead maps to 3 regardless of yy_status; otherwise yy_status 1 maps to 0 and any other
        // value, a missing one included, maps to 2.
        if ("dead".equals(status)) {
            update_status = 3;
        } else {
            int yy_status = data.optInt("yy_status");
            if (yy_status == 1) {
                update_status = 0;
            } else {
                update_status = 2;
            }
        }
        // Only the first shop whose id matches is updated; the event is posted even when none
        // matches or no shops are stored.
        if (ShareInfo.getInstance().existShopInfos()) {
            for (ShopInfo shopInfo : ShareInfo.getInstance().shopInfos) {
                if (shopInfo.id.equals(mShopId)) {
                    shopInfo.status = update_status;
                    break;
                }
            }
        }
        EventBus.getDefault().post(new ShopEvent(this, 3, update_status, mShopId));
    }

    @Override
    public String getMethod() {
        return "shop.status";
    }
}

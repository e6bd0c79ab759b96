/*
 * Fetches carts with cart.get and stores them in ShopcartHelper's shared instance before calling
 * onComplete. With no shop id, all carts are requested and stored as a list; with a shop id,
 * shop_id is sent and only the first returned cart is stored for that shop. The shop id therefore
 * chooses both the request scope and the ShopcartHelper setter, so it must be set before the task
 * runs.
 */
package com.obvario.ecstore.shopcart.api;

import android.content.ContentValues;
import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ShopcartTask extends HttpTask {

    private String mShopId;

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    public String getShopId() {
        return mShopId;
    }

    public ShopcartTask(Context context) {
        super(context);
    }

    public ShopcartTask() {

    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        if(!StringUtil.isEmpty(mShopId))
            params.put("shop_id", mShopId);
        params.put("mode","cart");
        params.put("platform","app");
        params.put("is_sup", 1);
        LatLng mLatLng = ShareInfo.getInstance().getLatLng();
        if(mLatLng != null) {
            params.put("lat", mLatLng.latitude);
            params.put("lng", mLatLng.longitude);
        }
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask httpJsonAsyncTask, JSONObject jsonObject) {
        ArrayList<ShopcartInfo> shopcartInfos = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("aCart");
        // A missing aCart gives an empty list, which is still stored and passed on.
        if(array != null){
            for(int i = 0; i < array.length(); i++){
                ShopcartInfo shopcartInfo = new ShopcartInfo(array.optJSONObject(i));
                shopcartInfos.add(shopcartInfo);
            }
        }

        if(StringUtil.isEmpty(mShopId)) {
            ShopcartHelper.sharedInstance().setShopcartInfos(shopcartInfos);
        }else {
            // When the reply has no cart, null is stored for this shop.
            ShopcartInfo info = shopcartInfos.size()>0?shopcartInfos.get(0) : null;
            ShopcartHelper.sharedInstance().setShopcartInfo(info, mShopId);
        }
        onComplete(shopcartInfos);
    }

    @Override
    public void onFail(HttpJsonAsyncTask httpJsonAsyncTask) {
        // After the base handling, null is stored for the shop only when mApiError is set and a
        // shop id exists; a failed fetch of all carts leaves the stored data untouched.
        super.onFail(httpJsonAsyncTask);
        //购物车获取失败 置空购物车
        if(mApiError && !StringUtil.isEmpty(mShopId))
        ShopcartHelper.sharedInstance().setShopcartInfo(null, mShopId);
    }

    @Override
    public String getMethod() {
        return "cart.get";
    }

    public abstract void onComplete(ArrayList<ShopcartInfo> shopcartInfos);
}

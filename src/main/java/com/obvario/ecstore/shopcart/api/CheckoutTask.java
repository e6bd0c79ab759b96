/*
 * Runs the cart.checkout request for one shop and turns its reply into an address plus a
 * ShopcartInfo, which it hands to the subclass through onComplete. getParams builds the request
 * and adds location only when ShareInfo has a LatLng. resultFromJSONObject turns a reply whose
 * cart holds no goods into a failure with a message. onSuccess reads the default address, the
 * first cart entry, any pickup (ziti) block, coupons and the md5 and cancel_time values.
 */
package com.obvario.ecstore.shopcart.api;

import android.content.ContentValues;
import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CheckoutTask extends HttpTask{

    private String mShopId;

    /**
     * Stays 0 when the two-argument constructor is used, and is always sent as is_ziti.
     */
    private int is_ziti = 0;

    private int  cancel_time;

    public CheckoutTask(Context context, String shopId) {
        super(context);
        mShopId = shopId;
    }

    public CheckoutTask(Context context, String shopId , int is_ziti) {
        super(context);
        mShopId = shopId;
        this.is_ziti = is_ziti;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();

        params.put("shop_id", mShopId);
        params.put("mode", "cart");
        params.put("is_sup", 1);
        params.put("source_from", "app");
        params.put("is_ziti", is_ziti);
        LatLng mLatLng = ShareInfo.getInstance().getLatLng();
        if(mLatLng != null) {
            params.put("lat", mLatLng.latitude);
            params.put("lng", mLatLng.longitude);
        }

        return params;
    }

    @Override
    public boolean resultFromJSONObject(JSONObject jsonObject) {
        // The base check runs first, and the cart check applies only when it passes, so a base
        // failure returns false unchanged.
        boolean success = super.resultFromJSONObject(jsonObject);
        if(success){
            JSONObject data = processResult(jsonObject);
            // A missing cartInfo, a missing resultCartData or an empty resultCartData all count as
            // failure and set the message below.
            JSONObject mCartInfo = data.optJSONObject("cartInfo");
            boolean cartSuccess = true;
            if(mCartInfo != null){
                JSONArray goods = mCartInfo.optJSONArray("resultCartData");
                if(goods == null || goods.length() == 0){
                    cartSuccess = false;
                }
            }else {
                cartSuccess = false;
            }

            if(!cartSuccess){
                setMessage("购物车信息为空或者未选择商品");
                return false;
            }
        }

        return success;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask httpJsonAsyncTask, JSONObject jsonObject) {

        // An empty default_address object is treated like a missing one, so mAddressInfo stays
        // null unless ziti info follows.
        JSONObject mAddressJSON = jsonObject.optJSONObject("default_address");
        AddressInfo mAddressInfo = null;
        if(mAddressJSON != null && mAddressJSON.length() > 0){
            mAddressInfo = new AddressInfo(mAddressJSON);
        }
        JSONObject mCartInfo = jsonObject.optJSONObject("cartInfo");
        JSONArray array = mCartInfo.optJSONArray("resultCartData");
        // Only the first entry of resultCartData is read.
        JSONObject object = array.optJSONObject(0);

        // Stays "60" without ziti info; with it, the ziti interval replaces it, even when that
        // interval is empty.
        String deliver_time = "60";
        JSONObject mZiTiInfo = object.optJSONObject("ziti");
        // With ziti info, an address object is created if needed, and its _me fields and shop name
        // are filled from the ziti block, with the shop id taken from the cart entry.
        if(mZiTiInfo != null){
            if(mAddressInfo == null) {
                mAddressInfo = new AddressInfo();
            }
            mAddressInfo.setAddress_me(mZiTiInfo.optString("addr"));
            mAddressInfo.setLatLng_me(new LatLng(mZiTiInfo.optDouble("lat"), mZiTiInfo.optDouble("lng")));
            mAddressInfo.setMobile_me(mZiTiInfo.optString("mobile"));
            mAddressInfo.setShop_name(mZiTiInfo.optString("shop_name"));
            mAddressInfo.setId_me(object.optString("shop_id"));
            deliver_time = mZiTiInfo.optString("interval");
        }

        String appointment_interval = jsonObject.optString("appointment_interval");

        ShopcartInfo mShopcartInfo = new ShopcartInfo(object);
        mShopcartInfo.setZiti_interval(deliver_time);
        mShopcartInfo.setAppointment_interval(appointment_interval);

        JSONObject couponInfo = jsonObject.optJSONObject("couponlist");
        if(couponInfo != null){
            // Usable coupons are youhuiCount plus diyongCount, each 0 when absent; for example, 2
            // and 3 give 5. The count is left untouched when there is no couponlist.
            mShopcartInfo.useEnableCouponCount = couponInfo.optInt("youhuiCount") + couponInfo.optInt("diyongCount");
        }
        mShopcartInfo.md5 = jsonObject.optString("md5_cart_info");
        mShopcartInfo.cancel_time=jsonObject.optInt("cancel_time");
        onComplete(mAddressInfo, mShopcartInfo);
    }

    @Override
    public String getMethod() {
        return "cart.checkout";
    }

    public abstract void onComplete(AddressInfo addressInfo, ShopcartInfo shopcartInfo);
}

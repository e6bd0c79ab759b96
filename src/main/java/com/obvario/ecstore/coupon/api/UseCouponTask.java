/*
 * Sends promotion.coupon.use with the constructor's code wrapped in a JSON array string.
 */
package com.obvario.ecstore.coupon.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UseCouponTask extends HttpTask {

    private String mCode;

    public UseCouponTask(Context context, String code) {
        super(context);
        mCode = code;
    }

    @Override
    public String getMethod() {
        return "promotion.coupon.use";
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();

        try {
            JSONArray array = new JSONArray();
            // An empty or null code still sends coupon_codes, as []. The code ABC becomes
            // [{"coupon_code":"ABC"}].
            if (!StringUtil.isEmpty(mCode)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("coupon_code", mCode);
                array.put(jsonObject);
            }
            params.put("coupon_codes", array.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}

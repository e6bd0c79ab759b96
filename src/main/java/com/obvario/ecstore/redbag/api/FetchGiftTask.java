/*
 * Claims the gift whose id was given to the constructor by calling shop.gifts.getGift with
 * gift_id; GiftBagDialog overrides onSuccess and onFail to react to the result.
 */
package com.obvario.ecstore.redbag.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class FetchGiftTask extends HttpTask {

    private String mGiftId;

    public FetchGiftTask(Context context, String giftId) {
        super(context);
        mGiftId = giftId;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("gift_id", mGiftId);
        return params;
    }

    @Override
    public String getMethod() {
        return "shop.gifts.getGift";
    }
}

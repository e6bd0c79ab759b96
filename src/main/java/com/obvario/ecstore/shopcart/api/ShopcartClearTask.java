/*
 * Sends cart.del with the cartId of every goods line joined by commas; for example, ids 11, 12 and
 * 13 give "11,12,13". A null cart or a null goods list sends an empty cart_id.
 */
package com.obvario.ecstore.shopcart.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;

public abstract class ShopcartClearTask extends HttpTask {

    private ShopcartInfo mShopcartInfo;

    public ShopcartClearTask(Context context, ShopcartInfo shopcartInfo) {
        super(context);
        mShopcartInfo = shopcartInfo;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        StringBuilder mCartIds = new StringBuilder();
        if(mShopcartInfo != null && mShopcartInfo.goodsInfos != null) {
            for (int i = 0; i < mShopcartInfo.goodsInfos.size(); i++) {
                mCartIds.append(mShopcartInfo.goodsInfos.get(i).cartId);
                // The comma is skipped after the last id, so no trailing separator is sent.
                if (i != mShopcartInfo.goodsInfos.size() - 1) {
                    mCartIds.append(",");
                }
            }
        }
        params.put("cart_id", mCartIds.toString());
        return params;
    }

    @Override
    public String getMethod() {
        return "cart.del";
    }
}

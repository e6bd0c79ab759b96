/*
 * Shopping-cart event with five event ids. Its three constructors fill different groups of fields:
 * the shop id alone, the shop id with an error-alert flag and a Context, or the shop id with a
 * goods change (add flag, position, count, id). Fields a constructor skips keep their Java
 * defaults.
 */
package com.obvario.ecstore.event;

import android.content.Context;

public class ShopcartEvent extends BaseEvent {

    public static final int TYPE_SHOP_CART_UPDATE = 0;
    public static final int TYPE_SHOP_CART_LOAD = 1;
    public static final int TYPE_SHOP_CART_COUNT_CHANGE = 2;
    public static final int TYPE_SHOP_CART_OPERATION = 3;
    public static final int TYPE_SHOPCART_UPDATE_GOODS_COUNT = 4;

    private String mShopId;
    private boolean mShouldAlertShopcartError;
    private Context mContext;
    private boolean mAdd;
    private int mGoodsPosition;
    private int mGoodsCount;
    private String mGoodsId;

    /**
     * Sets only the shop id. The flags read false, the ints 0, and the Context and goods id null.
     */
    public ShopcartEvent(Object tag, int eventId,String shopId) {
        super(tag, eventId);
        mShopId = shopId;
    }
    /**
     * Goods fields stay at their defaults (false, 0, null).
     */
    public ShopcartEvent(Object tag,int eventId,String shopId,boolean shouldAlertShopcartError,Context context) {
        super(tag, eventId);
        mShopId = shopId;
        mShouldAlertShopcartError = shouldAlertShopcartError;
        mContext = context;
    }

    /**
     * For a goods-count change. The alert flag stays false and the Context stays null.
     */
    public ShopcartEvent(Object tag,int eventId,String shopId,boolean isAdd,int goodsPosition,int goodsCount,String goodsId) {
        super(tag, eventId);
        mShopId = shopId;
        mAdd = isAdd;
        mGoodsPosition = goodsPosition;
        mGoodsCount = goodsCount;
        mGoodsId = goodsId;
    }

    public boolean isShouldAlertShopcartError() {
        return mShouldAlertShopcartError;
    }

    public Context getContext() {
        return mContext;
    }

    public String getShopId() {
        return mShopId;
    }

    public boolean isAdd() {
        return mAdd;
    }

    public int getGoodsPosition() {
        return mGoodsPosition;
    }

    public int getGoodsCount() {
        return mGoodsCount;
    }

    public String getGoodsId() {
        return mGoodsId;
    }
}

/*
 * Event carrying a store number and a goods id. TYPE_STORE and TYPE_NOT_ON_SALE are the two event
 * ids defined for it.
 */
package com.obvario.ecstore.event;

public class GoodsEvent extends BaseEvent {

    public static final int TYPE_STORE = 0;
    public static final int TYPE_NOT_ON_SALE = 1;
    private int mStore;
    private String mGoodsId;

    public GoodsEvent(Object tag,int eventId,int store,String goodsId) {
        super(tag,eventId);
        mStore = store;
        mGoodsId = goodsId;
    }

    public int getStore() {
        return mStore;
    }

    public String getGoodsId() {
        return mGoodsId;
    }
}

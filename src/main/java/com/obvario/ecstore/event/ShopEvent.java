/*
 * Shop event with seven event ids (0 to 6), an optional shop status and an optional shop id.
 * Constructors that omit a value leave the Java default: status 0, shop id null.
 */
package com.obvario.ecstore.event;

public class ShopEvent extends BaseEvent {

    public static final int TYPE_SHOP_CHANGE = 0;
    public static final int TYPE_SHOP_FAIL_LOAD = 1;
    public static final int TYPE_SHOP_RELOAD = 2;
    public static final int TYPE_SHOP_STATUS_CHANGE = 3;
    public static final int TYPE_SHOP_LOAD_STATUS = 4;
    public static final int TYPE_SHOP_SELECT = 5;
    public static final int TYPE_SHOP_RESELECT = 6;

    private int mShopStatus;
    private String mShopId;

    /**
     * No payload: shop status stays 0 and the shop id stays null.
     */
    public ShopEvent(Object tag, int eventId) {
        super(tag, eventId);
    }
    /**
     * Sets only the shop id; shop status stays 0.
     */
    public ShopEvent(Object tag,int eventId,String shopId) {
        super(tag,eventId);
        mShopId = shopId;
    }

    public ShopEvent(Object tag, int eventId, int shopStatus, String shopId) {
        super(tag, eventId);
        mShopStatus = shopStatus;
        mShopId = shopId;
    }

    public int getShopStatus() {
        return mShopStatus;
    }

    public String getShopId() {
        return mShopId;
    }
}

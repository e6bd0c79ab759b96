/*
 * Event carrying an order number and, optionally, a RedBagInfo. RED_BAG_SHOW is its one defined
 * event id.
 */
package com.obvario.ecstore.event;

import com.obvario.ecstore.redbag.model.RedBagInfo;

public class RedBagEvent extends BaseEvent {

    public static final int RED_BAG_SHOW = 0;
    private String mOrderNo;
    private RedBagInfo mRedBagInfo;

    /**
     * Leaves mRedBagInfo null, so getRedBagInfo returns null for events built this way.
     */
    public RedBagEvent(Object tag, int eventId, String orderNo) {
        super(tag, eventId);
        mOrderNo = orderNo;
    }
    public RedBagEvent(Object tag, int eventId, String orderNo,RedBagInfo redBagInfo) {
        super(tag, eventId);
        mOrderNo = orderNo;
        mRedBagInfo = redBagInfo;
    }
    public String getOrderNo() {
        return mOrderNo;
    }

    public RedBagInfo getRedBagInfo() {
        return mRedBagInfo;
    }
}

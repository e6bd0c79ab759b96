/*
 * Event with no payload; TYPE_COUPON_ADD is its one id.
 */
package com.obvario.ecstore.event;

public class CouponEvent extends BaseEvent {

    public static final int TYPE_COUPON_ADD = 0;

    public CouponEvent(Object tag,int eventId) {
        super(tag,eventId);
    }
}

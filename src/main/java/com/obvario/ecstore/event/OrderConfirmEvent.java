/*
 * Event with no payload; TYPE_REFRESH is its one id.
 */
package com.obvario.ecstore.event;

public class OrderConfirmEvent extends BaseEvent {

    public static final int TYPE_REFRESH = 0;

    public OrderConfirmEvent(Object tag,int eventId) {
        super(tag,eventId);
    }
}

/*
 * Event with no payload; ADD_CARD_SUCCESS is its one id.
 */
package com.obvario.ecstore.event;

public class DepositCardEvent extends BaseEvent {

    public static final int ADD_CARD_SUCCESS = 0;
    public DepositCardEvent(Object tag, int eventId) {
        super(tag, eventId);
    }

}

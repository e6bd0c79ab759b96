/*
 * Event with no payload beyond BaseEvent's sender and type.
 */
package com.obvario.ecstore.event;

public class DepositBindSuccessEvent extends BaseEvent{
    public DepositBindSuccessEvent(Object sender, int type) {
        super(sender, type);
    }
}

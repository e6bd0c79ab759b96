/*
 * Event with no payload; TYPE_SPLASH_CLOSED is its one id.
 */
package com.obvario.ecstore.event;

public class LaunchEvent extends BaseEvent {

    public static final int TYPE_SPLASH_CLOSED = 0;

    public LaunchEvent(Object tag,int eventId) {
        super(tag,eventId);
    }
}

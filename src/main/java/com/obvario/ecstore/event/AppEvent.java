/*
 * Event whose only type constant marks the app entering the foreground.
 */
package com.obvario.ecstore.event;

public class AppEvent extends BaseEvent {
    public static final int TYPE_ENTER_FOREGROUND = 0;

    public AppEvent(Object sender, int type) {
        super(sender, type);
    }
}

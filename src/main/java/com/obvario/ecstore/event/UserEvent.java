/*
 * Event whose type marks login (0) or logout (1); it carries no other data.
 */
package com.obvario.ecstore.event;

public class UserEvent extends BaseEvent {
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_LOGOUT = 1;

    public UserEvent(Object sender, int type) {
        super(sender, type);
    }
}

/*
 * Event carrying a code string from an authorization result; TYPE_WEIXIN is its only type
 * constant.
 */
package com.obvario.ecstore.event;

public class AuthEvent extends BaseEvent {
    public static final int TYPE_WEIXIN = 0;
    private String mCode;

    public AuthEvent(Object sender, int type, String code) {
        super(sender, type);
        this.mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}

/*
 * Base for the app's events: a sender and an int type, readable but not settable after
 * construction. The no-arg constructor leaves them null and 0.
 */
package com.obvario.ecstore.event;

public class BaseEvent {
    private Object mSender;
    private int mType;

    public Object getSender() {
        return mSender;
    }

    public int getType() {
        return mType;
    }

    public BaseEvent() {
    }


    public BaseEvent(Object sender, int type) {
        mSender = sender;
        mType = type;
    }

}

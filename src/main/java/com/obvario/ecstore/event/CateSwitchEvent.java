/*
 * Event that carries one oversea flag, with the tag and event id passed to BaseEvent.
 */
package com.obvario.ecstore.event;

public class CateSwitchEvent extends BaseEvent {

    public static final int TYPE_SWITCH_CATE = 0;
    private boolean mOversea;

    public CateSwitchEvent(Object tag,int eventId,boolean oversea) {
        super(tag,eventId);
        mOversea = oversea;
    }

    public boolean isOversea() {
        return mOversea;
    }
}

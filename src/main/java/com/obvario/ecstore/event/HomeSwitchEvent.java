/*
 * Event carrying which tab to switch to, with TYPE_SWITCH_TAB as its one event id.
 */
package com.obvario.ecstore.event;

public class HomeSwitchEvent extends BaseEvent{
    /**
     * 切换tab
     */
    public static final int TYPE_SWITCH_TAB = 0;

    private int mTabType;
    public HomeSwitchEvent(Object tag,int eventId,int tabType) {
        super(tag,eventId);
        mTabType = tabType;
    }

    public int getTabType() {
        return mTabType;
    }
}

/*
 * Supports two styles of tab bar event. The two-argument-plus constructors set the BaseEvent type
 * together with a hide flag or a tab index. The no-arg constructor is followed by chained setters
 * for event type, page, index, holder status and badge number. The deprecated constants share the
 * values 0 to 2 with the EVENT_TYPE constants. Page and EventType are source-retained IntDef
 * annotations for lint checks and are not applied to the setters shown here.
 */
package com.obvario.ecstore.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TabBarEvent extends BaseEvent {

    @Deprecated
    public final static int SELECT_TAB = 0;
    @Deprecated
    public final static int TYPE_TAB_HOLDER = 1;
    @Deprecated
    public final static int TYPE_TAB_BADGE = 2;

    public static final int EVENT_TYPE_CHANGED = 0;
    public static final int EVENT_TYPE_HOLDER = 1;
    public static final int EVENT_TYPE_BADGE = 2;

    /**
     * Shares the value 1 with TYPE_TAB_HOLDER and EVENT_TYPE_HOLDER; all are plain ints, so the
     * compiler cannot tell them apart.
     */
    public final static int HIDE_TAB = 1;

    public static final int PAGE_HOME = 0;
    public static final int PAGE_MARKETS = 1;
    public static final int PAGE_MALL = 2;
    public static final int PAGE_GLOBAL = 3;
    public static final int PAGE_SPECIAL = 4;


    private boolean mHideTab = false;
    private int mIndex;
    private boolean holderStatus;
    private int badgeNumber;
    private int pageType;
    /**
     * Separate from BaseEvent's type; it stays 0 (EVENT_TYPE_CHANGED) unless setEventType is
     * called.
     */
    private int eventType;

    public boolean isHideTab() {
        return mHideTab;
    }

    public int getIndex() {
        return mIndex;
    }

    public TabBarEvent setIndex(int index) {
        mIndex = index;
        return this;
    }

    public boolean isHolderStatus() {
        return holderStatus;
    }

    public TabBarEvent setHolderStatus(boolean holderStatus) {
        this.holderStatus = holderStatus;
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public TabBarEvent setBadgeNumber(int number) {
        this.badgeNumber = number;
        return this;
    }

    public int getPageType() {
        return pageType;
    }

    public TabBarEvent setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * 事件类型
     */
    public TabBarEvent setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    /**
     * The type goes to BaseEvent, while eventType and pageType remain 0.
     */
    public TabBarEvent(Object sender, int type, boolean hideTab) {
        super(sender, type);
        mHideTab = hideTab;
    }

    public TabBarEvent(Object sender, int type, int index) {
        super(sender, type);
        mIndex = index;
    }

    /**
     * Leaves the sender null and the BaseEvent type 0, so receivers must rely on the values set
     * through the chained setters.
     */
    public TabBarEvent() {
    }

    /**
     * Lists PAGE_HOME to PAGE_GLOBAL, but not PAGE_SPECIAL.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PAGE_HOME, PAGE_MARKETS, PAGE_MALL, PAGE_GLOBAL})
    public @interface Page {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EVENT_TYPE_CHANGED, EVENT_TYPE_HOLDER, EVENT_TYPE_BADGE})
    public @interface EventType {
    }
}

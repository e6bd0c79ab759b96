/*
 * Event whose type selects a fragment index from the constants 0 to 2. It can also carry three
 * count strings from the sender.
 */
package com.obvario.ecstore.messagecenter.event;

import com.obvario.ecstore.event.BaseEvent;

public class ChangeFramentEvent extends BaseEvent{

    public static final int CHANGE_ZERO_FRAGMENT = 0;
    public static final int CHANGE_ONE_FRAGMENT = 1;
    public static final int CHANGE_TWO_FRAGMENT = 2;

    /**
     * The two-argument constructor leaves all three count fields null; only the five-argument one
     * fills them.
     */
    public String count;
    public String activit_count;
    public String notice_count;


    public ChangeFramentEvent(Object sender,int type) {
        super(sender, type);
    }

    public ChangeFramentEvent(Object sender,int type,String count, String activit_count,String notice_count) {
        super(sender, type);
        this.count = count;
        this.activit_count = activit_count;
        this.notice_count = notice_count;
    }
}

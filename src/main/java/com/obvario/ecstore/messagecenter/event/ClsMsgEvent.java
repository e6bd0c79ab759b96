/*
 * Event signalling that messages were cleared; CLS_SMG is its only defined type value.
 */
package com.obvario.ecstore.messagecenter.event;

import com.obvario.ecstore.event.BaseEvent;

public class ClsMsgEvent extends BaseEvent{

    public ClsMsgEvent(Object sender, int type) {
        super(sender, type);
    }
    public static final int CLS_SMG = 0;
}

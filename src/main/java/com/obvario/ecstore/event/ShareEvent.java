/*
 * Event for a share request or a share error, optionally carrying a Context.
 */
package com.obvario.ecstore.event;

import android.content.Context;

public class ShareEvent extends BaseEvent{
    /**
     * 调用分享
     */
    public static final int TYPE_SHARE = 0;
    /**
     * 调用分享遇到的不可抗力因素
     */
    public static final int TYPE_ERROR = 1;
    private Context mContext;
    /**
     * Leaves mContext null; getContext returns null for events built this way.
     */
    public ShareEvent(Object tag,int eventId) {
        super(tag,eventId);
    }

    public ShareEvent(Object tag, int eventId,Context context) {
        super(tag, eventId);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}

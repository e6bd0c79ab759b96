/*
 * Event that carries an activity result (the Intent, request code and result code) alongside the
 * tag and event id it passes to BaseEvent. TYPE_PAY_RESULT is its one event id.
 */
package com.obvario.ecstore.event;

import android.content.Intent;

public class CMBPayEvent extends BaseEvent {

    public static final int TYPE_PAY_RESULT = 0;
    private Intent mData;
    private int mRequestCode;
    private int mResultCode;

    public CMBPayEvent(Object tag, int eventId, Intent data, int requestCode, int resultCode) {
        super(tag, eventId);
        mData = data;
        mRequestCode = requestCode;
        mResultCode = resultCode;
    }

    public Intent getData() {
        return mData;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public int getResultCode() {
        return mResultCode;
    }
}

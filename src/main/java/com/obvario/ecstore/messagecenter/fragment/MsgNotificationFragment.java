/*
 * Notification-message page: no server request is made for this category, so it shows the empty
 * view, with the row divider still set up.
 */
package com.obvario.ecstore.messagecenter.fragment;

import com.obvario.ecstore.R;

public class MsgNotificationFragment extends MessageNotifyBaseFragment {

    public static MsgNotificationFragment newInstance() {
        return new MsgNotificationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_msg_notification;
    }

    @Override
    public int getCategoryType() {
        return TYPE_NOTIFY_MESSAGE;
    }

    @Override
    public int getItemType() {
        return TYPE_NOTIFY_MESSAGE;
    }
}

/*
 * Account-notification page: it uses the account code as both category and item type, so it loads
 * its rows from the server and has no row divider.
 */
package com.obvario.ecstore.messagecenter.fragment;

import com.obvario.ecstore.R;

public class MsgAccountNotificationFragment extends MessageNotifyBaseFragment {

    public static MsgAccountNotificationFragment newInstance() {
        return new MsgAccountNotificationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_account_notification;
    }

    @Override
    public int getCategoryType() {
        return TYPE_ACCOUNT_NOTIFY;
    }

    @Override
    public int getItemType() {
        return TYPE_ACCOUNT_NOTIFY;
    }
}

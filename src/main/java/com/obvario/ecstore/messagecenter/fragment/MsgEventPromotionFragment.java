/*
 * Event-promotion page: its category is never requested from the server, so it shows only the
 * no-message empty view, without row dividers.
 */
package com.obvario.ecstore.messagecenter.fragment;

import com.obvario.ecstore.R;

public class MsgEventPromotionFragment extends MessageNotifyBaseFragment {

    public static MsgEventPromotionFragment newInstance() {
        return new MsgEventPromotionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_event_promotion;
    }

    @Override
    public int getCategoryType() {
        return TYPE_EVENT_PROMOTION;
    }

    @Override
    public int getItemType() {
        return TYPE_EVENT_PROMOTION;
    }
}

/*
 * Logistics-message page: it loads its category from the server and separates the rows with the
 * 8dp divider from the base fragment.
 */
package com.obvario.ecstore.messagecenter.fragment;

import com.obvario.ecstore.R;

public class MsgLogisticsFragment extends MessageNotifyBaseFragment {

    public static MsgLogisticsFragment newInstance() {
        return new MsgLogisticsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_logistics;
    }

    @Override
    public int getCategoryType() {
        return TYPE_MSG_LOGISTICS;
    }

    @Override
    public int getItemType() {
        return TYPE_MSG_LOGISTICS;
    }

}

// The message centre (missing from the first commit; written from its callers, the home, discover
// and user-centre title bars, goods detail and the store menu, which start it after login): one row
// per message category, each opening that category's list page.
package com.obvario.ecstore.messagecenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;

/**
 * The message centre: one row per message category, each opening that category's list page.
 */
public class MessageCenterFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.message_center_fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied in onSupportVisible rather than once, so the white status bar and the title-bar
        // margin return whenever the fragment becomes visible again, e.g. after a list page is
        // popped.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // One listener serves the back button and all four rows, dispatching on the view id.
        View.OnClickListener listener = this::onRowClick;
        findViewById(R.id.iv_goback).setOnClickListener(listener);
        findViewById(R.id.ly_msg_logistics).setOnClickListener(listener);
        findViewById(R.id.ly_msg_account).setOnClickListener(listener);
        findViewById(R.id.ly_msg_promotion).setOnClickListener(listener);
        findViewById(R.id.ly_msg_notify).setOnClickListener(listener);
    }

    private void onRowClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_goback) {
            // Leaves the message centre.
            pop();
        } else if (id == R.id.ly_msg_logistics) {
            // Each row starts a new list fragment on top of this one.
            start(MsgLogisticsFragment.newInstance());
        } else if (id == R.id.ly_msg_account) {
            start(MsgAccountNotificationFragment.newInstance());
        } else if (id == R.id.ly_msg_promotion) {
            start(MsgEventPromotionFragment.newInstance());
        } else if (id == R.id.ly_msg_notify) {
            start(MsgNotificationFragment.newInstance());
        }
    }
}

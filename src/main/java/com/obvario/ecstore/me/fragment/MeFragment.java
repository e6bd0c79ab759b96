/*
 * Shows the member page built from a header, an order view and a wallet view, and keeps them in
 * step with the account. The three views redraw through reloadData at setup, after every login or
 * logout event, and after each finished member-index request. loadInfo refetches the user info on
 * resume when logged in, on login, and after a recharge succeeds. The fragment holds at most one
 * running request, clears it when the request completes, and cancels it on logout. EventBus
 * registration happens in initialize and is released in onDestroy.
 */
package com.obvario.ecstore.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.me.api.MeIndexTask;
import com.obvario.ecstore.me.widget.MeHeader;
import com.obvario.ecstore.me.widget.MeOrderView;
import com.obvario.ecstore.me.widget.MeWalletView;
import com.obvario.ecstore.pay.dialog.RechargeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends AppBaseFragment {

    private MeHeader mHeader;
    private MeOrderView mOrderView;
    private MeWalletView mWalletView;
    /**
     * The member-index request in flight, set to null by its completion hook so a later loadInfo
     * can start a new one.
     */
    private MeIndexTask mMeIndexTask;

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.me_fragment);
        mHeader = findViewById(R.id.me_header);
        mOrderView = findViewById(R.id.me_order);
        mWalletView = findViewById(R.id.me_wallet);
        mWalletView.setRechargeHandler(new RechargeDialog.RechargeHandler() {
            @Override
            public void onRechargeSuccess(int i) {
                loadInfo();
            }
        });
        // Paired with the unregister in onDestroy, so UserEvent delivery lasts for the fragment's
        // whole life and not only while it is visible.
        EventBus.getDefault().register(this);
        reloadData();
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AccountHelper.getInstance().isLogin()) {
            loadInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        switch (event.getType()) {
            case UserEvent.TYPE_LOGIN:
                loadInfo();
                break;
            case UserEvent.TYPE_LOGOUT:
                if (mMeIndexTask != null) {
                    mMeIndexTask.cancel();
                }
                break;
        }
        // Runs for every event type, so a logout also redraws the views at once from the current
        // account state.
        reloadData();
    }

    private void loadInfo() {
        // Skips a second request while one is executing, so a resume and a login arriving together
        // start only one fetch.
        if (mMeIndexTask != null && mMeIndexTask.isExecuting()) {
            return;
        }
        mMeIndexTask = new MeIndexTask(mContext) {
            @Override
            public void onComplete(MeIndexTask task) {
                reloadData();
            }

            // The base task's own completion hook, and clearing the field only after the base
            // handling lets the next loadInfo build a fresh task.
            @Override
            public void onComplete(HttpJsonAsyncTask task) {
                super.onComplete(task);
                mMeIndexTask = null;
            }
        };
        mMeIndexTask.start();
    }

    private void reloadData() {
        mHeader.reloadData();
        mOrderView.reloadData();
        mWalletView.reloadData();
    }

}

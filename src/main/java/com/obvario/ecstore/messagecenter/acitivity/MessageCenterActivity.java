/*
 * Runs the message center screen, which shows MsgTopFragment or MsgTwoFragment in the single
 * container fl_msg_center. onCreate sets up the views, then picks the starting fragment or
 * rebuilds it after a restore, and then registers with EventBus so that ChangeFramentEvent posts
 * can switch to MsgTwoFragment with a "current" argument of "all", "promotion" or "notify".
 * switchFragment owns currentFragment and adds a back-stack entry only when it moves to
 * MsgTwoFragment; back() pops that entry or finishes. When the activity is launched with extra
 * "setTwo" equal to 2, MsgTwoFragment is the entry point and back always finishes.
 */
package com.obvario.ecstore.messagecenter.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.messagecenter.event.ChangeFramentEvent;
import com.obvario.ecstore.messagecenter.fragment.MsgTopFragment;
import com.obvario.ecstore.messagecenter.fragment.MsgTwoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */

public class MessageCenterActivity extends FragmentActivity implements View.OnClickListener {

    private MsgTopFragment msgTopFragment;
    private Fragment currentFragment;
    private ImageView msg_setting;
    private MsgTwoFragment msgTwoFragment;
    /**
     * Launch extra "setTwo", which is 0 when absent. A value of 2 opens straight into
     * MsgTwoFragment with "all" and makes back() finish the activity instead of popping.
     */
    private int setTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
        setContentView(R.layout.message_center_activity);
        initView();
        initData();
        // initData has already assigned msgTwoFragment before this registration, so
        // onChangeFragmentEvent never sees it null. onDestroy unregisters the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.back);
        msg_setting = (ImageView) findViewById(R.id.msg_setting);
        back.setOnClickListener(this);
        msg_setting.setOnClickListener(this);

    }

    private void initData() {
        // After a recreate, the fragment manager already holds the fragments under their
        // class-name tags, which are the tags switchFragment uses. Reusing them here avoids adding
        // second copies into fl_msg_center.
        Fragment restoredTop = getSupportFragmentManager().findFragmentByTag(MsgTopFragment.class.getName());
        Fragment restoredTwo = getSupportFragmentManager().findFragmentByTag(MsgTwoFragment.class.getName());
        msgTopFragment = restoredTop instanceof MsgTopFragment ? (MsgTopFragment) restoredTop : new MsgTopFragment();
        msgTwoFragment = restoredTwo instanceof MsgTwoFragment ? (MsgTwoFragment) restoredTwo : new MsgTwoFragment();
        setTwo = getIntent().getIntExtra("setTwo", 0);
        // On a restore, the manager brings back the fragments and their hidden state, so only
        // currentFragment is rebuilt: it becomes MsgTwoFragment if that one exists and is visible,
        // otherwise MsgTopFragment. The early return keeps the setTwo branch from adding fragments
        // again.
        if (restoredTop != null || restoredTwo != null) {
            currentFragment = restoredTwo != null && !restoredTwo.isHidden() ? msgTwoFragment : msgTopFragment;
            return;
        }
        if (setTwo == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("current", "all");
            msgTwoFragment.setArguments(bundle);
            switchFragment(msgTwoFragment);
        } else {
            switchFragment(msgTopFragment);
        }

    }

    /**
     * Runs on the main thread because it performs fragment transactions. Types 0, 1 and 2 map to
     * "all", "promotion" and "notify"; any other type leaves the bundle empty, so the fragment
     * receives no "current" key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFragmentEvent(ChangeFramentEvent event) {

        Bundle bundle = new Bundle();

        switch (event.getType()) {
            case 0:
                bundle.putString("current", "all");
                break;
            case 1:
                bundle.putString("current", "promotion");
                break;
            case 2:
                bundle.putString("current", "notify");
                break;
            default:
                break;
        }

        msgTwoFragment.setArguments(bundle);
        switchFragment(msgTwoFragment);
    }

    /**
     *  Fragment切换
     *  当所传参数的fragment没被添加过的时候，先隐藏正在显示的fragment，然后添加并显示传过来的fragment
     *  当参数fragment正在使用的时候，先隐藏正在fragment，然后显示传过来的fragment
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_msg_center, fragment, fragment.getClass().getName()).show(fragment);
        } else {
            // The fragment is already added here, so an earlier switch has set currentFragment. If
            // the fragment is the current one, it is hidden and shown in the same transaction and
            // stays visible.
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        // Only the move to MsgTwoFragment is recorded, so a single popBackStack in back() reverses
        // that hide and show and reveals MsgTopFragment again.
        if (currentFragment == msgTwoFragment) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.msg_setting:
                startActivity(new Intent(this, MessageSettingActivity.class));
                break;
        }
    }

    /**
     * Returns true for every key code, so every key press is consumed here, and the back key goes
     * through back() rather than the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
        }
        return true;
    }

    private void back() {
        if (setTwo == 2) {
            finish();
            return;
        }
        // popBackStack is asynchronous, so currentFragment is set by hand to the state that will
        // exist after the pop.
        if (currentFragment == msgTwoFragment) {
            getSupportFragmentManager().popBackStack();
            currentFragment = msgTopFragment;
        } else {
            finish();
        }
    }
}

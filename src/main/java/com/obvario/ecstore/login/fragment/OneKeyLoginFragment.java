/*
 * Fragment for the one-key login screen. It wires the back, other-phone and WeChat login controls
 * and shows a tappable privacy notice read from an asset file. When a LoginSuccessEvent arrives on
 * EventBus, it stores the token, asks the server for a push alias using the JPush registration ID,
 * then announces the login and closes the login activities. EventBus registration in
 * onLazyInitView is paired with unregistration in onDestroy.
 */
package com.obvario.ecstore.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.utils.PushUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键登录
 */
public class OneKeyLoginFragment extends LoginBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.privacy_statement)
    TextView privacy_statement;
    @BindView(R.id.one_key_login)
    Button one_key_login;
    @BindView(R.id.other_phone_login)
    Button other_phone_login;

    private WXLoginItem WXItem;
    private boolean mAuthing;

    @Override
    protected int getLayoutId() {
        return R.layout.one_key_login_phone;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.one_key_login).setOnClickListener(this);
        findViewById(R.id.other_phone_login).setOnClickListener(this);
        // Bound only here, so it stays null until the lazy view init runs.
        WXItem = (WXLoginItem) findViewById(R.id.wx_login_ly);
        WXItem.setFragment(this);
        // The asset text is turned into clickable markup; the LinkMovementMethod on the next line
        // is what lets its link spans react to taps.
        privacy_statement.setText(PrivacyAgreementText.getClickableHtml(PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "login_protocol.txt"), getContext()));
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());
        // Until this runs, onLoginSuccess receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the immersion status bar set-up, with
        // ly_title_bar as the title bar, is applied again after returning from another screen.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                back(-1);
                break;
            case R.id.other_phone_login:
                // Opens phone-number login as a separate activity hosting LoginFragment, leaving
                // this screen underneath.
                Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), LoginFragment.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent successEvent) {
        // ThreadMode.MAIN delivers this on the main thread. The token is saved before onLogin
        // starts the alias request.
        AccountHelper.getInstance().login(this, successEvent.getToken());
        onLogin();
    }

    /**
     * 账户绑定极光推送
     */
    protected void onLogin() {
        bundleAlias();
    }

    /**
     * 极光别名绑定
     */
    public void bundleAlias() {
        // bindUntilEvent(DESTROY) disposes the request if the fragment is destroyed first; then
        // neither callback runs and the activities are not finished here.
        RetrofitClient.getInstance().getNewApiService()
                .bundleAlias(JPushInterface.getRegistrationID(getActivity()), 1)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    if (code.isSuccessful()) {
                        // The alias is the data returned by the server, with sequence 1.
                        JPushInterface.setAlias(getActivity(), 1, code.getData());
                        setJiguang(getContext());
                    }
                    //用户登录成功发通知
                    EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGIN));
                    finishAllActivities(-1);
                }, e -> {
                    EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGIN));
                    finishAllActivities(-1);
                });
    }

    /**
     * 设置极光推送id
     */
    public void setJiguang(Context context) {
        // Reached only after the alias request returns a successful result.
        saveRejId(context);
        PushUtils.setNoticeAndZD(context);
    }

    private void saveRejId(Context context) {

    }
}

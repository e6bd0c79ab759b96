/*
 * Collects a payment password twice on a code-entry view and submits both entries to the
 * pay-password endpoint, along with the cached SMS verification token and the stored user id.
 * onLazyInitView reads the token and the set type from CacheUtil, picks the title and tip text by
 * type, and wires the listeners. The completion callback fills passwordStr first and
 * repeatPasswordStr second, and only then enables the submit button. Submitting runs setPassword;
 * a rejection or error calls resetPasswordView, so the two-step input starts over.
 */
package com.obvario.ecstore.platform.usercenter.fragment.paymentsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.fragment.LoginBaseFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 设置 支付密码
 */
public class SettingPaymentPasswordFragment extends LoginBaseFragment implements View.OnClickListener {

    /**
     * Cache key for the token stored after SMS verification succeeds; onLazyInitView reads it back
     * with this key.
     */
    public static final String VERIFY_SMS_TOKEN = "verifySmsToken";


    /**
     * 1: 第一次设置支付密码
     * 2: 修改支付密码
     */
    int setType;

    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.password)
    VerificationCodeView password;
    @BindView(R.id.setting)
    Button setting;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_password_tip)
    TextView tvPasswordTip;

    /**
     * A null or empty value tells the completion callback that the next completed entry is the
     * first one.
     */
    private String passwordStr; //第一次输入密码
    private String repeatPasswordStr; //第二次输入的密码
    /**
     * Read once at init and sent as verificationSign in setPassword.
     */
    private String verifySmsToken; //验证码验证成功后 生成的token

    @Override
    protected int getLayoutId() {
        return R.layout.settings_payment_password;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Stays disabled until both entries exist, so the button cannot reach setPassword with a
        // missing entry.
        setting.setEnabled(false);
        verifySmsToken = (String) CacheUtil.getObject(getContext(), VERIFY_SMS_TOKEN);

        // If the cached value matches neither constant below, the title and tip keep their layout
        // text.
        Integer type = (Integer) CacheUtil.getObject(getContext(), "setType");
        setType = type;

        if (setType == SettingPayPasswordFragment.EXTRA_KEY_SET_TYPE_CHANGE) { //第一次设置密码
            title.setText("设置支付密码");
            tv_tip.setText("设置支付密码");
        } else if (setType == SettingPayPasswordFragment.EXTRA_KEY_SET_TYPE_FORGET) { //修改密码
            title.setText("忘记支付密码");
            tv_tip.setText("修改支付密码");
        }
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);

        password.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {

            }

            @Override
            public void onComplete(View view, String content) {
                // Example: the first completion with "123456" stores it, shows the re-entry prompt
                // and clears the view; the second completion stores the repeat and enables the
                // button. The two entries are never compared here; both are sent to the server.
                if (TextUtils.isEmpty(passwordStr)) {
                    passwordStr = content;
                    tvPasswordTip.setText("请再次输入支付密码");
                    password.setEmpty();
                } else {
                    // A later completion only overwrites the repeat entry and keeps the first.
                    repeatPasswordStr = content;
                    setting.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied on every visibility so the title bar is laid out against the status bar each
        // time the fragment shows.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                back(-1);
                break;
            case R.id.setting:
                setPassword();
                break;
            default:
                break;
        }
    }

    public void setPassword() {
        // Falls back to an empty string when no user id has been saved.
        String userId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");

        Map<String, Object> params = new HashMap<>();
        params.put("password1", passwordStr);
        params.put("password2", repeatPasswordStr);
        params.put("verificationSign", verifySmsToken);
        params.put("userId", userId);
        params.put("platformId",3);

        // Runs the request on the io scheduler and delivers results on the main thread, so the UI
        // calls in the callbacks are safe. bindUntilEvent disposes the subscription when the
        // fragment is destroyed.
        RetrofitClient.getInstance().getNewApiService().modifyPayPassword(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusBean -> {
                    hideLoading();
                    if (statusBean.getSuccess()) {
                        showToast("设置成功");
                        finishAllActivities(-1);
                    } else {
                        if (!TextUtils.isEmpty(statusBean.getMessage())) {
                            showToast(statusBean.getMessage());
                        }
                        // A rejected password clears both entries, so the user must enter the
                        // password twice again.
                        resetPasswordView();
                    }
                }, throwable -> {
                    // A network or parsing failure resets the input in the same way as a server
                    // rejection.
                    resetPasswordView();
                    Timber.e(throwable, throwable.getMessage());
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Restores the initial state: an empty code view, both entries null so the next completion
     * counts as the first, the original prompt, and a disabled button.
     */
    private void resetPasswordView() {
        password.setEmpty();
        passwordStr = null;
        repeatPasswordStr = null;
        tvPasswordTip.setText("请输入6位数字支付密码");
        setting.setEnabled(false);
    }
}

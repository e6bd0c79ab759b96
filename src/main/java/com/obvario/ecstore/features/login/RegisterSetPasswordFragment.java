/*
 * Drives the last registration step: the user enters a password twice and signs up with the phone
 * number and SMS verify token passed in from the code step. The two text watchers enable the
 * register button only when both fields are non-empty, and each eye icon toggles whether its own
 * field shows plain text. register checks the input locally before sending the sign-up request
 * together with the device's ANDROID_ID. On success it posts a LoginSuccessEvent on the default
 * EventBus carrying the new access token and user id.
 */
package com.obvario.ecstore.features.login;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.features.bean.vo.CodeLoginBean;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.login.fragment.WXLoginItem;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 注册设置密码
 */
public class RegisterSetPasswordFragment extends LoginBaseFragment implements View.OnClickListener {

    /**
     * The argument keys are the same constants RegisterCodeFragment uses when it puts the phone
     * and token into its intent.
     */
    public static final String VERIFY_SMS_TOKEN = "keyword";
    public static final String PHONE_ACCOUNT = "phone";
    private String phone;
    private String verifySmsToken;
    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.login_password)
    EditText login_password;
    @BindView(R.id.login_password_again)
    EditText login_password_again;
    @BindView(R.id.register_button)
    Button register_button;
    @BindView(R.id.iv_register_psw_eye)
    ImageView pswEye;
    @BindView(R.id.iv_register_psw_eye_again)
    ImageView pswEye_again;
    private WXLoginItem WXItem;
    /**
     * Each flag records whether its password field currently shows plain text; both start false,
     * matching a masked field.
     */
    private boolean mIsPswShow = false;
    private boolean mIsPswShowAgain = false;

    @Override
    protected int getLayoutId() {
        return R.layout.register_set_password;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.register_button).setOnClickListener(this);
        findViewById(R.id.iv_register_psw_eye).setOnClickListener(this);
        findViewById(R.id.iv_register_psw_eye_again).setOnClickListener(this);
        WXItem = (WXLoginItem) findViewById(R.id.wx_login_ly);
        WXItem.setFragment(this);
        // The token and phone are read only here, so register depends on this callback having run
        // first.
        verifySmsToken = getArguments().getString(VERIFY_SMS_TOKEN);
        phone = getArguments().getString(PHONE_ACCOUNT);
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Register is enabled only when both password fields hold text; whether they match
                // is checked later in register.
                register_button.setEnabled(!StringUtil.isEmpty(editable) && !StringUtil.isEmpty(login_password_again.getText()));
            }
        });
        login_password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                register_button.setEnabled(!StringUtil.isEmpty(editable) && !StringUtil.isEmpty(login_password.getText()));
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                back(-1);
                break;
            case R.id.iv_register_psw_eye:
                pawEye();
                break;
            case R.id.iv_register_psw_eye_again:
                pawEyeAgain();
                break;
            case R.id.register_button:
                register();
                break;
        }
    }

    public void register() {
        AppUtil.hideSoftInputMethod(getContext(), login_password_again);
        //判断两次输入密码输入是否相同
        if (!login_password.getText().toString().equals(login_password_again.getText().toString())) {
            showToast("两次输入密码不一致");
            return;
        }
        //判断密码长度是否小于六位
        if (login_password.getText().toString().length() < 6) {
            showToast("密码长度最少6位");
            return;
        }
        //判断密码是否为数字和字母组合
        if (!StringUtil.isPasswordForm(login_password.getText().toString())) {
            showToast("密码需要是数字和字母组合");
            return;
        }
        String deviceid = getDeviceId(getContext());
        // Both password fields are sent, along with the phone and verify token from the arguments
        // and the device id.
        RetrofitClient.getInstance().getApiService().signUp(phone, login_password.getText().toString(), login_password_again.getText().toString(), verifySmsToken, deviceid)
                .map(new ResultTransformFunction<CodeLoginBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    showToast("注册成功");
                    String token = bean.getAccessToken();
                    // The user id is turned into a String by concatenation, for example 42 becomes
                    // "42".
                    String userId = bean.getUser_id() + "";
                    // The event carries the new session to whatever subscribes to
                    // LoginSuccessEvent; this fragment does not navigate itself.
                    EventBus.getDefault().post(new LoginSuccessEvent(token, userId));
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the application context, so the value does not
     * depend on which component's context is passed in.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    //密码显切换图标
    public void pawEye() {
        // Each call flips the flag, then sets the matching transformation and icon: true shows
        // plain text with the open eye, false masks with the closed eye.
        mIsPswShow = !mIsPswShow;
        if (mIsPswShow) {
            login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pswEye.setBackgroundResource(R.drawable.eye_opening);
        } else {
            login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pswEye.setBackgroundResource(R.drawable.close_eyes);
        }
        // Changing the transformation can move the cursor, so it is put back at the end; with text
        // "abc12" the selection is set to 5.
        CharSequence text = login_password.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    //密码显切换图标第二次
    public void pawEyeAgain() {
        // Same toggle as pawEye, applied to the confirmation field with its own flag and icon, so
        // the two fields can be shown or hidden separately.
        mIsPswShowAgain = !mIsPswShowAgain;
        if (mIsPswShowAgain) {
            login_password_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pswEye_again.setBackgroundResource(R.drawable.eye_opening);
        } else {
            login_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pswEye_again.setBackgroundResource(R.drawable.close_eyes);
        }
        CharSequence text = login_password_again.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}

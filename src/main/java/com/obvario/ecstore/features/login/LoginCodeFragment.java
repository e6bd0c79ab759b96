/*
 * Login screen that uses an SMS verification code. It takes a mobile number from the arguments,
 * starts the countdown on the resend button as soon as the view is set up, and logs in with the
 * typed code. A successful response posts a LoginSuccessEvent with the access token and user id,
 * and this fragment does not close itself on success. Other taps open the register or
 * password-login screens in new LoginBaseActivity instances, and the countdown button asks for a
 * new SMS.
 */
package com.obvario.ecstore.features.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.login.fragment.CountDownTimerButton;
import com.obvario.ecstore.login.fragment.PrivacyAgreementText;
import com.obvario.ecstore.login.fragment.WXLoginItem;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 登录验证码
 */

public class LoginCodeFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.registers)
    TextView registers;
    @BindView(R.id.phone_code)
    EditText phone_code;
    @BindView(R.id.login_button)
    Button login_button;
    @BindView(R.id.privacy_statement)
    TextView privacy_statement;
    @BindView(R.id.text_tips)
    TextView text_tips;
    @BindView(R.id.count_down_text)
    CountDownTimerButton countDownTimerButton;
    @BindView(R.id.password_login)
    TextView password_login;
    private String mobile;
    /**
     * Argument key for the number that the code was sent to.
     */
    public static final String MOBILE = "mobile";

    private WXLoginItem WXItem;

    @Override
    protected int getLayoutId() {
        return R.layout.login_phone_code;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Arguments must carry MOBILE. A null value would appear as "null" in the tip and be sent
        // as it is.
        mobile = getArguments().getString(MOBILE);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.registers).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.count_down_text).setOnClickListener(this);
        findViewById(R.id.password_login).setOnClickListener(this);
        WXItem = (WXLoginItem) findViewById(R.id.wx_login_ly);
        WXItem.setFragment(this);
        // For mobile "13800000000", the tip ends with "+86 13800000000".
        text_tips.setText("验证码已通过短信发送至+86 " + mobile);
        // The asset text is prefixed and turned into clickable text; the LinkMovementMethod on the
        // next line is what makes those links respond to taps.
        privacy_statement.setText(PrivacyAgreementText.getClickableHtml("登录代表" + PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "login_protocol.txt"), getContext()));
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());
        // The timer starts when the screen opens, so the code is treated as already sent on entry.
        countDownTimerButton.setStartTimerFlag(true);
        countDownTimerButton.startTimer();

        phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edtText) {
                // Any non-empty code enables the button; the length is not checked.
                login_button.setEnabled(!StringUtil.isEmpty(edtText));
            }
        });

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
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
                back(Activity.RESULT_OK);
                break;
            case R.id.registers:
                // Opens a new activity on top; this one stays in the back stack and in the shared
                // activity list.
                Intent intent2 = LoginBaseActivity.getIntentWithFragment(getActivity(), RegisterCodeFragment.class);
                getActivity().startActivity(intent2);
                break;
            case R.id.login_button:
                Login();
                break;
            case R.id.count_down_text:
                getSmsCode();
                break;
            case R.id.password_login:
                Intent intent3 = LoginBaseActivity.getIntentWithFragment(getActivity(), LoginPasswordFragment.class);
                getActivity().startActivity(intent3);
                break;
        }
    }

    /**
     * 使用验证码登录
     */
    public void Login() {
        AppUtil.hideSoftInputMethod(getContext(), phone_code);
        String deviceId = getDeviceId(getContext());
        Map<String, Object> map = new HashMap<>();
        // The device id is the ANDROID_ID from getDeviceId.
        map.put("deviceid", deviceId);
        // The Editable itself is put into the map, and the same code goes under both vcode and
        // login_vode.
        map.put("vcode", phone_code.getText());
        map.put("login_vode", phone_code.getText());
        map.put("is_waplogin", 1);
        map.put("account", mobile);
        map.put("mobile", mobile);
        map.put("type", "signup");
        map.put("showLoading", true);
        map.put("v", "v3");
        RetrofitClient.getInstance()
                .getApiService()
                .codeLogin(map)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // The bean is used without a null check. The user id becomes a string, so 42
                    // becomes "42".
                    String token = bean.getAccessToken();
                    String user_id = "" + bean.getUser_id();
                    // Whatever listens for the event decides what happens after login; this
                    // fragment stays open.
                    EventBus.getDefault().post(new LoginSuccessEvent(token, user_id));
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    /**
     * Reads ANDROID_ID through the application context. It is static, so it can be called without
     * a fragment instance.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Asks for a new code for the stored mobile number; the response is only logged, and errors
     * show a toast.
     */
    public void getSmsCode() {

        RetrofitClient.getInstance()
                .getApiService()
                .sendSms(mobile, true)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Logged at verbose level under the tag "mms".
                    Log.v("mms", "GET==" + bean);
                    hideLoading();
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }
}

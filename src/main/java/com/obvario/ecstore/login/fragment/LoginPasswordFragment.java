/*
 * Presents a phone-number and password login form and submits it to the login API. The generated
 * binding fills the view fields. onLazyInitView wires the clicks, builds the tappable agreement
 * text from an asset, and adds text watchers that enable the login button only for well-formed
 * input. Tapping the button calls Login, which sends the request off the main thread. On success
 * it passes the returned ut value on by posting a LoginSuccessEvent on the default EventBus.
 */
package com.obvario.ecstore.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.login.bean.LoginResult;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 密码登录
 */
public class LoginPasswordFragment extends LoginBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.phone_number)
    EditText phone_number;
    @BindView(R.id.login_password)
    EditText login_password;
    @BindView(R.id.login_button)
    Button login_button;
    @BindView(R.id.privacy_statement)
    TextView privacy_statement;
    @BindView(R.id.iv_login_psw_eye)
    ImageView pswEye;
    @BindView(R.id.forget_password)
    TextView forget_password;

    /**
     * Found by the id wx_login_ly in onLazyInitView, cast, and given this fragment through
     * setFragment.
     */
    private WXLoginItem WXItem;

    private boolean mIsPswShow = false; //密码是否显示

    @Override
    protected int getLayoutId() {
        return R.layout.login_phone_password;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Each click is routed through onClick below by view id; an id not listed there reaches
        // the default branch and does nothing.
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.iv_login_psw_eye).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        WXItem = (WXLoginItem) findViewById(R.id.wx_login_ly);

        WXItem.setFragment(this);
        // The two-argument getClickableHtml makes each link in the asset text open WebViewActivity
        // with its URL; if the asset can't be read the helper returns null, and string
        // concatenation then appends the word null.
        String text = "登录代表" + PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "login_protocol.txt");
        CharSequence clickableHtml = PrivacyAgreementText.getClickableHtml(text, getContext());
        privacy_statement.setText(clickableHtml);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight colour hides the press background on a tapped link.
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_statement.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
        privacy_statement.setLinkTextColor(getContext().getResources().getColor(R.color.blue));
        //监听电话输入框
        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers apply the same rule because either field may change last: enabled
                // only for exactly 11 phone characters and at least 6 password characters, so a
                // 10-digit number keeps the button disabled whatever the password.
                login_button.setEnabled((s.length() == 11 && login_password.getText().length() >= 6));
            }
        });
        //监听密码输入框
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show/hide icon is visible only while the password field holds text.
                if (s.length() > 0) {
                    pswEye.setVisibility(View.VISIBLE);
                } else {
                    pswEye.setVisibility(View.GONE);
                }
                login_button.setEnabled((phone_number.getText().length() == 11 && s.length() >= 6));
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, so the status-bar setup using ly_title_bar is
        // reapplied after another screen covered this one.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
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
            case R.id.login_button:
                Login();
                break;
            case R.id.iv_login_psw_eye:
                pawEye();
                break;
            case R.id.forget_password:
                // Opens ForgotPasswordFragment in a new LoginBaseActivity and passes the extra
                // aroute set to 1.
                Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), ForgotPasswordFragment.class);
                intent.putExtra("aroute", 1);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 密码登录
     */
    public void Login() {
        AppUtil.hideSoftInputMethod(getContext(), login_password);
        // The phone text is sent as typed and the password after MD5Utils.getMd5Decode;
        // bindUntilEvent(DESTROY) disposes the call when the fragment is destroyed, and the reply
        // is handled on the main thread after the request runs on the io scheduler.
        RetrofitClient.getInstance().getNewApiService().loginForPassword(phone_number.getText().toString(), MD5Utils.getMd5Decode(login_password.getText().toString()))
                .compose(this.<LoginResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // An unsuccessful reply shows the server's message; a successful one posts
                    // LoginSuccessEvent with ut and this fragment, leaving the next step to
                    // subscribers.
                    if (result.isSuccessful()) {
                        String ut = result.getUt();
                        LoginSuccessEvent successEvent = new LoginSuccessEvent(ut, this);
                        EventBus.getDefault().post(successEvent);
                    } else {
                        showToast(result.getMessage());
                    }
                }, e -> {
                    // Both the error path and the reply path call hideLoading, so the loading
                    // state is cleared either way.
                    hideLoading();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    /**
     * 获取Android ID
     */
    public static String getDeviceId(Context context) {
        // The empty initial value is always replaced by the ANDROID_ID read through the
        // application context's content resolver.
        String deviceId = "";
        deviceId = Settings.Secure.getString(context.getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    /**
     * 密码显示隐藏
     */
    public void pawEye() {
        // XOR with true flips the flag, so each tap alternates between plain and masked text.
        mIsPswShow = mIsPswShow ^ true;
        if (mIsPswShow) {
            login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pswEye.setBackgroundResource(R.mipmap.eye_opening);
        } else {
            login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pswEye.setBackgroundResource(R.mipmap.close_eyes);
        }
        // After the transformation method is swapped, the cursor is placed at the end so typing
        // continues after the last character; only Spannable text can hold a selection, hence the
        // check.
        CharSequence text = login_password.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}

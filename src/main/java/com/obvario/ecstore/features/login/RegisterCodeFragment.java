/*
 * Drives the first registration step: the user types a phone number, asks for an SMS code, enters
 * it, and moves on to setting a password. Tapping the countdown control starts a chain of calls,
 * each begun from the success callback of the one before: a sign-up check on the number, a captcha
 * dialog, server verification of the captcha token, a check whether entity cards must be
 * confirmed, and finally the SMS request. The next button checks the typed code against the number
 * and, when the server returns a verify token, opens RegisterSetPasswordFragment with the number
 * and token. Every request runs on the io scheduler, delivers on the main thread and is dropped
 * once the fragment reaches DESTROY.
 */
package com.obvario.ecstore.features.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.BindEntityCardsPopup;
import com.obvario.ecstore.login.fragment.CountDownTimerButton;
import com.obvario.ecstore.login.fragment.PrivacyAgreementText;
import com.obvario.ecstore.login.fragment.WXLoginItem;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import timber.log.Timber;

/**
 * 手机号注册 获取验证码
 */

public class RegisterCodeFragment extends LoginBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.phone_number)
    EditText phone_number;
    @BindView(R.id.phone_code)
    EditText phone_code;
    @BindView(R.id.next_button)
    Button next_button;
    @BindView(R.id.privacy_statement)
    TextView privacy_statement;
    @BindView(R.id.count_down_text)
    CountDownTimerButton countDownTimerButton;
    @BindView(R.id.cb_item_choice)
    CheckBox cb_item_choice;
    /**
     * Looked up in onLazyInitView and handed this fragment there, so it is null before that
     * callback runs.
     */
    private WXLoginItem WXItem;

    @Override
    protected int getLayoutId() {
        return R.layout.register_phone_code;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.next_button).setOnClickListener(this);
        findViewById(R.id.count_down_text).setOnClickListener(this);
        WXItem = (WXLoginItem) findViewById(R.id.wx_login_ly);
        WXItem.setFragment(this);
        // The agreement text is read from the assets file login_protocol.txt and turned into
        // clickable HTML; the movement method set next is what lets its links react to taps.
        privacy_statement.setText(PrivacyAgreementText.getClickableHtml(PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "login_protocol.txt"), getContext()));
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());
        phone_number.addTextChangedListener(new TextWatcher() {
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
                // The countdown control can be tapped whenever any phone text is present, with no
                // check on the code field.
                if (!TextUtils.isEmpty(editable)) {
                    countDownTimerButton.setEnabled(true);
                } else {
                    countDownTimerButton.setEnabled(false);
                }
                // Next is enabled only when both the phone and the code fields are non-empty, for
                // example phone filled and code empty leaves it disabled; the code watcher below
                // applies the same rule from its side.
                next_button.setEnabled(!StringUtil.isEmpty(editable) && !StringUtil.isEmpty(phone_code.getText()));
            }
        });
        phone_code.addTextChangedListener(new TextWatcher() {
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
                next_button.setEnabled(!StringUtil.isEmpty(editable) && !StringUtil.isEmpty(phone_number.getText()));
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
            case R.id.count_down_text:
                // The countdown tap does not send the SMS directly; it starts the sign-up check,
                // captcha and card-check chain that ends in getSmsCode.
                getWhetherRegister();
                break;
            case R.id.next_button:
                next();
                break;
        }
    }

    public void getWhetherRegister() {
        // Hides the keyboard before the request so it does not cover the captcha dialog that may
        // follow.
        AppUtil.hideSoftInputMethod(getContext(), phone_code);
        RetrofitClient.getInstance().getApiService().singupCheck(phone_number.getText().toString())
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkResult -> {
                    hideLoading();

                    // An error value of 0 means the number may register, so the captcha is shown;
                    // any other value shows the server message and the chain stops there.
                    if (checkResult.getError() == 0)
                        showDialog();
                    else {
                        showToast(checkResult.getMessage());
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    //弹出图形验证码
    public void showDialog() {
        // A new dialog is built on every call, so each tap gets its own listener bound to that
        // dialog instance.
        CaptchaDialog mCaptDialog = new CaptchaDialog(getContext());
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent event, Map map) {
                switch (event) {
                    // Only a successful captcha moves the flow on; other events are ignored and
                    // the dialog stays open.
                    case DXCAPTCHA_SUCCESS:
                        mCaptDialog.dismiss();
                        // The token is read from the captcha result map and turned into a String
                        // by concatenation before it is sent for verification.
                        getDxTokenVerification(map.get("token") + "");
                        break;
                }
            }
        });
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    //拿到token去进行验证码验证
    public void getDxTokenVerification(String token) {
        RetrofitClient.getInstance().getApiService().verfifyCaptcha(token)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    if (bean == null)
                        return;
                    // Only a status of exactly "success" continues to the card check; a null bean
                    // or any other status ends the chain with no message.
                    if ("success".equals(bean.getStatus())) {
                        showToast("图形验证成功");
                        getWhetherBindCard();
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    public void getWhetherBindCard() {
        RetrofitClient.getInstance().getApiService().whetherBindCard(phone_number.getText().toString())
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // Cards need confirming only when the response is present and asks for it; in
                    // that case the SMS is sent only after the popup reports a successful bind,
                    // otherwise it is sent at once.
                    if (bean != null && bean.getNeedConfirm()) {
                        BindEntityCardsPopup popup = new BindEntityCardsPopup(getContext(), this, phone_number.getText().toString());
                        popup.setOnBindListener(new BindEntityCardsPopup.OnBindListener() {
                            @Override
                            public void onBindSuccess() {
                                getSmsCode();
                            }
                        });
                        popup.showPopupWindow();
                    } else {
                        getSmsCode();
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    public void getSmsCode() {
        if (!StringUtil.isEmpty(phone_number.getText())) {
            // The countdown is started before the request and whatever its result, so the control
            // counts down even when sending fails.
            countDownTimerButton.setStartTimerFlag(true);
            countDownTimerButton.startTimer();
            RetrofitClient.getInstance().getApiService().sendSms(phone_number.getText().toString(), true)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(token -> {
                        hideLoading();
                    }, throwable -> {
                        hideLoading();
                        Timber.e(throwable, throwable.getMessage());
                        showToast(throwable.getMessage());
                    });
        } else {
            // Reached when the phone field has been cleared by the time the chain arrives here.
            showToast("请输入手机号");
        }
    }

    public void next() {
        // The agreement box is checked first so no verification request goes out until the user
        // accepts it.
        if (!cb_item_choice.isChecked()) {
            showToast("请阅读并勾选用户协议");
            return;
        }
        RetrofitClient.getInstance().getApiService().verifySms(phone_code.getText().toString(), phone_number.getText().toString())
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Navigation happens only when the server returns a verify token; without one
                    // the user stays on this screen with no message.
                    if (bean.getVerifySms_token() != null) {
                        // The extras use the keys that RegisterSetPasswordFragment reads back as
                        // its phone and token.
                        Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), RegisterSetPasswordFragment.class);
                        intent.putExtra(RegisterSetPasswordFragment.PHONE_ACCOUNT, phone_number.getText().toString());
                        intent.putExtra(RegisterSetPasswordFragment.VERIFY_SMS_TOKEN, bean.getVerifySms_token());
                        getActivity().startActivity(intent);
                        // Calls back(-1), the same call the back arrow uses, so this step leaves
                        // once the password screen has been started.
                        back(-1);
                    }
                    hideLoading();
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }
}

/*
 * First step of a password reset: the user enters a phone number, asks for an SMS code behind a
 * captcha and submits the code. The countdown button opens a CaptchaDialog. Its token goes through
 * the same captcha check and card-binding check as the binding screen, ending in getSmsCode, which
 * starts the countdown and requests the code. The next button sends code and number to the server;
 * on success ForgotSetPasswordFragment opens with a reset token. Two text watchers gate both
 * buttons, and every request runs on IO, delivers on the main thread and is dropped at DESTROY.
 */
package com.obvario.ecstore.features.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.features.bean.vo.CodeForgetPasswordBean;
import com.obvario.ecstore.login.bean.CrmCheckBean;
import com.obvario.ecstore.features.bean.vo.DXVerificationResultsBean;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.BindEntityCardsPopup;
import com.obvario.ecstore.login.fragment.CountDownTimerButton;
import com.obvario.ecstore.login.fragment.WXLoginItem;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ForgotPasswordFragment  extends LoginBaseFragment implements View.OnClickListener{

    private WXLoginItem WXItem;
    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.phone_number)
    EditText phone_number;
    @BindView(R.id.phone_code)
    EditText phone_code;
    @BindView(R.id.next_button)
    Button next_button;
    @BindView(R.id.count_down_text)
    CountDownTimerButton countDownTimerButton;
    @Override
    protected int getLayoutId() {
        return R.layout.forgot_password;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.next_button).setOnClickListener(this);
        findViewById(R.id.count_down_text).setOnClickListener(this);
        // The login item view in this layout receives this fragment through setFragment.
        WXItem = (WXLoginItem) findViewById(R.id.wx_login_ly);
        WXItem.setFragment(this);
        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The countdown button can only be tapped while a phone number is entered, which
                // keeps the captcha flow from starting on an empty field.
                if (!TextUtils.isEmpty(s)){
                    countDownTimerButton.setEnabled(true);
                }else {
                    countDownTimerButton.setEnabled(false);
                }
                // Next needs both fields filled. The phone_code watcher applies the same rule, so
                // whichever field changes last decides the button's state.
                next_button.setEnabled(StringUtil.isEmpty(s) || StringUtil.isEmpty(phone_code.getText()) ? false : true);
            }
        });
        phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as in the phone watcher, written with && instead of a ternary.
                next_button.setEnabled(!StringUtil.isEmpty(s) && !StringUtil.isEmpty(phone_number.getText()));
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
        switch (v.getId()){
            case R.id.iv_goback:
                // 退出
                back(-1);
                break;
            case R.id.next_button:
                // 获取下一步
                next();
                break;
            case R.id.count_down_text:
                showDialog();
                break;
        }
    }
    public void showDialog() {
        // A new dialog for each tap. The listener is set before show() because CaptchaDialog reads
        // it only once, in onCreate.
        final CaptchaDialog mCaptDialog = new CaptchaDialog(getContext());
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map resultMap) {
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        mCaptDialog.dismiss();
                        // A missing token becomes the text "null" through string concatenation and
                        // is sent as is.
                        getDxTokenVerification(""+resultMap.get("token"));

                        break;
                    default:
                        break;
                }
            }
        });
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }
    public void getDxTokenVerification(String token){
        RetrofitClient.getInstance().getApiService().verfifyCaptcha(token)
                .map(new ResultTransformFunction<DXVerificationResultsBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dxVerificationResultsBean -> {
                    hideLoading();
                    if (dxVerificationResultsBean != null) {
                        // Any status other than "success", or a null result, stops the flow with
                        // no message.
                        if("success".equals(dxVerificationResultsBean.getStatus())){
                            showToast("图形验证成功");
                            getWhetherBindCard();
                        }

                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }
    public void getWhetherBindCard() {
        RetrofitClient.getInstance().getApiService()
                .whetherBindCard(phone_number.getText().toString())
                .map(new ResultTransformFunction<CrmCheckBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bindPhoneBean -> {
                    hideLoading();
                    // needConfirm true defers the SMS until the popup reports onBindSuccess; a
                    // null result or false sends it at once.
                    if (bindPhoneBean != null && bindPhoneBean.getNeedConfirm()) {
                        BindEntityCardsPopup popup = new BindEntityCardsPopup(getContext(), ForgotPasswordFragment.this,phone_number.getText().toString());
                        popup.setOnBindListener(new BindEntityCardsPopup.OnBindListener() {
                            @Override
                            public void onBindSuccess() {
                                getSmsCode();
                            }
                        });
                        popup.showPopupWindow();
                    }else{
                        getSmsCode();
                    }

                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }
    public void getSmsCode() {
        // Guards the chain: if the field was cleared after the captcha, a toast asks for the
        // number and neither the timer nor the request starts.
        if (StringUtil.isEmpty(phone_number.getText())){
            showToast("请输入手机号");
            return;
        }
        // The countdown starts before the request is sent, so it keeps running even when sending
        // fails and the error toast appears.
        countDownTimerButton.setStartTimerFlag(true);
        countDownTimerButton.startTimer();
        RetrofitClient.getInstance().getApiService()
                .sendSmsForgot(phone_number.getText().toString(),true)
                .map(new ResultTransformFunction<String>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The returned string is not used; the user types the received code into
                    // phone_code by hand.
                    hideLoading();

                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }
    /**
     * Sends whatever the fields hold, with no checks of its own; only the next button's enabled
     * state keeps empty fields from reaching here.
     */
    public void next() {
        Map<String, Object> params = new HashMap<>();
        params.put("vcode",phone_code.getText().toString());
        params.put("account",phone_number.getText().toString());
        // The fixed "forgot" type goes with the code and account in the same request body.
        params.put("type","forgot");
        RetrofitClient.getInstance().getApiService()
                .forgetPasswordNext(params)
                .map(new ResultTransformFunction<CodeForgetPasswordBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codeForgetPasswordBean -> {
                    hideLoading();
                    // Success is a non-null result with error 0. In that case the message field is
                    // passed on as the forgot_token extra, for example error 0 with a message
                    // gives a token extra of that message. A null result or any nonzero error
                    // shows the wrong-code toast instead.
                    if (codeForgetPasswordBean != null && codeForgetPasswordBean.getError() == 0) {
                        Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), ForgotSetPasswordFragment.class);
                        intent.putExtra("phone", phone_number.getText().toString());
                        intent.putExtra("forgot_token",codeForgetPasswordBean.getMessage());
                        getActivity().startActivity(intent);
                        // back(-1) runs after the next activity has been started, the same call
                        // the back arrow makes.
                        back(-1);
                    }else{
                        showToast("验证码输入错误，请重新输入");
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

}

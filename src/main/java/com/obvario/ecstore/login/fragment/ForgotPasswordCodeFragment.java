/*
 * Lets the user enter the SMS code in the forgotten-password flow for the mobile number passed in
 * the arguments. Once the server accepts the code, the screen opens the one that sets the new
 * password. On start, the first code is either requested here or, when CODE_SENT is set, treated
 * as already sent, and the countdown starts either way. The code view enables the set button at
 * six characters and stores the finished code in phoneCode. setPassword checks the code with the
 * server and forwards the returned verification sign, the code and the number.
 */
package com.obvario.ecstore.login.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.utils.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ForgotPasswordCodeFragment extends LoginBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.phone_code)
    VerificationCodeView phone_code;

    @BindView(R.id.set_button)
    Button set_button;

    @BindView(R.id.text_tips)
    TextView text_tips;

    /**
     * 获取验证码
     */
    @BindView(R.id.count_down_text)
    CountDownTimerButton countDownTimerButton;

    /**
     * Argument key for the number the code is sent to; the same value is used for requesting,
     * checking and forwarding.
     */
    public static final String MOBILE = "mobile";
    /** Set by a screen that has already sent the first code before opening this one. */
    public static final String CODE_SENT = "codeSent";

    private String mobile;
    private String phoneCode;

    @Override
    protected int getLayoutId() {
        return R.layout.forgot_password_code;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mobile = getArguments().getString(MOBILE);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.set_button).setOnClickListener(this);
        findViewById(R.id.count_down_text).setOnClickListener(this);
        // An 11-character number is masked in the hint, e.g. 13800001234 is shown as +86
        // 138****1234; any other length, including empty, is shown as it is without the prefix.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11){
            text_tips.setText("验证码已通过短信发送至+86 " + mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        }else {
            text_tips.setText("验证码已通过短信发送至" + mobile);
        }

        phone_code.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Enabled only at exactly six characters; phoneCode below is set only once the
                // view reports completion.
                set_button.setEnabled(!StringUtil.isEmpty(content) && content.length() == 6);
            }

            @Override
            public void onComplete(View view, String content) {
                phoneCode = content;
            }
        });

        // The first code is requested when the view is created, which also starts the countdown on
        // success, unless the previous screen has already sent it: then only the countdown starts.
        if (getArguments().getBoolean(CODE_SENT)) {
            // A missing CODE_SENT key reads as false, so callers that do not set it get the
            // request branch below.
            countDownTimerButton.setStartTimerFlag(true);
            countDownTimerButton.startTimer();
        } else {
            getSmsCode();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                back(Activity.RESULT_OK);
                break;
            case R.id.count_down_text:
                getSmsCode();
                break;
            case R.id.set_button:
                setPassword();
                break;
        }
    }

    /**
     * Checks the entered code for the number, with the fixed values 3 and 3, before any password
     * can be set. A result code of "0" counts as success; any other code shows a wrong-code
     * message.
     */
    public void setPassword() {
        showLoading();
        RetrofitClient.getInstance().getNewApiService()
                .checkCaptchasForm(mobile, phoneCode, 3,3)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            hideLoading();
                            if("0".equals(result.getCode())) {
                                Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), ForgotSetPasswordFragment.class);
                                // The verification sign from the response, the code itself and the
                                // number are all handed to the set-password screen, which needs
                                // them to make the change.
                                intent.putExtra("forgot_token", result.getVerificationSign());
                                intent.putExtra("captchas", phoneCode);
                                intent.putExtra("mobile", mobile);
                                getActivity().startActivity(intent);
                                // This screen closes after the next one is started, so going back
                                // from the password screen skips the code entry.
                                back(Activity.RESULT_OK);
                            }else {
                                ToastUtil.alertCenter(getContext(),"验证码输入错误，请重新输入");
                            }
                        },
                        e -> {
                            Timber.e(e, e.getMessage());
                            hideLoading();
                            ToastUtil.alertCenter(getContext(),e.getMessage());
                        }
                );
    }

    /**
     * Requests a code for the same number with type 3, which differs from the type 6 used in the
     * phone binding screens. Both the first request from onLazyInitView and every countdown tap
     * come through here.
     */
    public void getSmsCode() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captchasType", 5);
        params.put("type", 3);
        params.put("platformId", 3);
        RetrofitClient.getInstance().getNewApiService()
                .sendCaptchas(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            hideLoading();
                            if (!result.isSuccessful()) {
                                ToastUtil.alertCenter(getContext(), result.getMessage());
                                return;
                            }
                            // The countdown starts only after the server confirms the send, so a
                            // failed request leaves the button free to tap again.
                            countDownTimerButton.setStartTimerFlag(true);
                            countDownTimerButton.startTimer();
                            ToastUtil.alertCenter(getContext(),"验证码已重新发送");
                        }
                        , e -> {
                            Timber.e(e, e.getMessage());
                            hideLoading();
                            ToastUtil.alertCenter(getContext(),e.getMessage());
                        }
                );
    }

}

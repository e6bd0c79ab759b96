/*
 * Second step of binding a phone number to a union login. The screen receives the mobile number
 * and the union login id as arguments, lets the user type a six-digit SMS code, and submits the
 * code with those two values. The code view's listener enables the bind button and stores the
 * finished code in phoneCode, which verifySms sends. A successful bind logs the user in with the
 * returned token, applies push settings, broadcasts a login event and closes the login activities.
 * The countdown button can request a new code for the same number.
 */
package com.obvario.ecstore.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.geetest.onelogin.OneLoginHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.utils.PushUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 手机绑定界面
 */
public class BindPhoneCodeFragment extends LoginBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.phone_code)
    VerificationCodeView phone_code;

    @BindView(R.id.bind_button)
    Button bind_button;

    /**
     * 显示用户协议
     */
    @BindView(R.id.privacy_statement)
    TextView privacy_statement;

    /**
     * 获取验证码
     */
    @BindView(R.id.count_down_text)
    CountDownTimerButton countDownTimerButton;

    @BindView(R.id.cb_item_choice)
    CheckBox cb_item_choice;

    /**
     * Argument keys for this screen; BindPhoneFragment puts both into the intent when it opens
     * this screen.
     */
    public static final String MOBILE = "mobile";
    public static final String USER_UNION_LOGIN_ID = "unionLoginId";

    private String mobile;
    private String unionLoginId;

    @Override
    protected int getLayoutId() {
        return R.layout.bind_phone_code;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both values are read once from the arguments, so the screen must be opened with
        // arguments set; a missing key leaves the field null and it is sent that way.
        mobile = getArguments().getString(MOBILE);
        unionLoginId = getArguments().getString(USER_UNION_LOGIN_ID);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.bind_button).setOnClickListener(this);
        findViewById(R.id.count_down_text).setOnClickListener(this);

        // The agreement text is read from the asset file and turned into clickable text; without
        // LinkMovementMethod on the next line, the links inside it would not react to taps.
        privacy_statement.setText(PrivacyAgreementText.getClickableHtml(PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "login_protocol.txt"), getContext()));
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());

        // BindPhoneFragment opens this screen only after its code request succeeded, so the
        // countdown starts at once instead of sending another request.
        countDownTimerButton.setStartTimerFlag(true);
        countDownTimerButton.startTimer();
        phone_code.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // The button is enabled only at exactly six characters, so five digits, or an
                // empty field after deleting, disable it again.
                bind_button.setEnabled(!StringUtil.isEmpty(content) && content.length() == 6);
            }

            @Override
            public void onComplete(View view, String content) {
                // phoneCode changes only here, so it stays null until the code view first reports
                // completion.
                phoneCode = content;
            }
        });
    }

    private String phoneCode;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs each time the fragment becomes visible, so the status bar padding for the
        // title bar is applied again after returning from another screen.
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
            case R.id.bind_button:
                // Binding goes ahead only with the agreement box ticked; otherwise the user is
                // asked to read and tick the user agreement.
                if (cb_item_choice.isChecked()){
                    verifySms();
                }else {
                    showToast("请阅读并勾选用户协议");
                }
                break;
        }
    }

    public void verifySms() {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("unionLoginId", unionLoginId);
        params.put("mobile",mobile);
        params.put("captchas", phoneCode);
        params.put("platformId","0");
        // The request carries the union login id, mobile, entered code and the platform value "0";
        // bindUntilEvent drops the callbacks once the fragment is destroyed, and the result is
        // delivered on the main thread so the toasts and navigation can touch the UI.
        RetrofitClient.getInstance().getNewApiService()
                .bindUnionMobile(unionLoginId,mobile,phoneCode,"0")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            hideLoading();
                            if (result != null && result.isSuccessful()) {
                                showToast("绑定成功");

                                String ut = result.getUt();
                                // The token from the response is what logs the user in, so it must
                                // come before onLogin broadcasts the login event and closes the
                                // activities.
                                AccountHelper.getInstance().login(BindPhoneCodeFragment.this, ut);

                                setJiguang(getContext());

                                onLogin();
                            } else {
                                // On failure the server's message is shown when it has text, and a
                                // generic bind failure text otherwise.
                                if (!TextUtils.isEmpty(result.getMessage())) {
                                    showToast(result.getMessage());
                                } else {
                                    showToast("绑定失败");
                                }
                            }
                        }
                        , e -> {
                            hideLoading();
                            Timber.e(e, e.getMessage());
                            showToast(e.getMessage());
                        }
                );
    }

    /**
     * Posts the login event, finishes every login activity with RESULT_OK and dismisses the
     * one-tap login authorization screen, so no login UI stays open after binding.
     */
    protected void onLogin() {
        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGIN));
        finishAllActivities(Activity.RESULT_OK);
        OneLoginHelper.with().dismissAuthActivity();
    }

    public void setJiguang(Context cn) {
        PushUtils.setNoticeAndZD(cn);
    }

    /**
     * Resends the code for the same number with the same captchasType, type and platformId values
     * that BindPhoneFragment uses; a successful reply shows nothing and does not restart the
     * countdown here.
     */
    public void getSmsCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captchasType", 5);
        params.put("type", 6);
        params.put("platformId", 3);
        RetrofitClient.getInstance().getNewApiService()
                .sendCaptchas(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            hideLoading();
                            // Only a failed reply is reported, as a toast with the server message;
                            // network errors go to the log and to a toast.
                            if (!result.isSuccessful()) {
                                showToast(result.getMessage());
                            }
                        }
                        , e -> {
                            hideLoading();
                            Timber.e(e, e.getMessage());
                            showToast(e.getMessage());
                        }
                );
    }

}

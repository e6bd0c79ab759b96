/*
 * Second step of phone binding: reads the mobile number and user flag from the arguments, starts
 * the resend countdown, and enables the bind button only while a code is entered. A bind tap hides
 * the keyboard, requires the agreement checkbox, then verifies the code with verifySms. The
 * returned token is passed to bindPhone, and a returned access token is posted with the user id as
 * a LoginSuccessEvent on EventBus. A tap on the countdown asks for a new code through sendSms.
 * Every request is disposed on the fragment's DESTROY event and shows failures as toasts.
 */
package com.obvario.ecstore.features.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BindPhoneCodeFragment extends LoginBaseFragment implements View.OnClickListener {
    /**
     * Argument keys read in onLazyInitView; getArguments() is dereferenced without a null check,
     * so callers must supply a Bundle.
     */
    public static final String MOBILE = "mobile";
    public static final String USER_FLAG = "user_flag";

    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.phone_code)
    EditText phone_code;
    @BindView(R.id.bind_button)
    Button bind_button;
    @BindView(R.id.privacy_statement)
    TextView privacy_statement;
    @BindView(R.id.count_down_text)
    CountDownTimerButton countDownTimerButton;
    @BindView(R.id.cb_item_choice)
    CheckBox cb_item_choice;

    private String mobile;
    private String user_flag;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mobile = getArguments().getString(MOBILE); //拿到手机号
        user_flag = getArguments().getString(USER_FLAG);
        // Clicks are wired by hand to this fragment's onClick, since the binding class sets no
        // listeners.
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.bind_button).setOnClickListener(this);
        findViewById(R.id.count_down_text).setOnClickListener(this);

        // Builds clickable text from the asset login_protocol.txt; the LinkMovementMethod set next
        // is what lets its spans respond to taps.
        privacy_statement.setText(PrivacyAgreementText.getClickableHtml(
                PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "login_protocol.txt"),
                getContext()));
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());

        // The countdown starts as soon as the page opens, before any getSmsCode call from this
        // page.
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
            public void afterTextChanged(Editable s) {
                // An empty field disables the button and any character enables it.
                bind_button.setEnabled(!StringUtil.isEmpty(s));
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.bind_phone_code;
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
            case R.id.bind_button:
                verifySms();
                break;
            case R.id.count_down_text:
                getSmsCode();
                break;
        }
    }

    public void verifySms() {   //验证手机与验证码是否匹配,成功则绑定手机号
        AppUtil.hideSoftInputMethod(getContext(), phone_code);
        // An unchecked agreement stops here with a toast, before any request is sent.
        if (!cb_item_choice.isChecked()) {
            showToast("请阅读并勾选用户协议");
            return;
        }

        // Sends the typed code together with the mobile number from the arguments.
        RetrofitClient.getInstance().getApiService().verifySms(phone_code.getText().toString(),mobile)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> { //验证码验证成功,需要得到verifySms_token 进行绑定
                    // A null token ends the flow silently, with no bind call and no message.
                    if (bean.getVerifySms_token() != null) {
                        bind(bean.getVerifySms_token());
                    }
                    hideLoading();
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    public void bind(String verifySms_token ){

        RetrofitClient.getInstance().getApiService().bindPhone(mobile,verifySms_token,user_flag)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // Success requires both a non-null response and an access token; anything else
                    // shows the failure toast.
                    if(bean != null && bean.getAccessToken() != null){
                        showToast("绑定成功");
                        String accessToken = bean.getAccessToken();
                        // Concatenating with "" gives the user id as a String, for example 42
                        // becomes "42".
                        final String memberId = "" + bean.getUser_id();
                        // This fragment does not navigate itself; it only posts the token and
                        // member id.
                        EventBus.getDefault().post(new LoginSuccessEvent(accessToken, memberId));
                    }else{
                        showToast("绑定失败");
                    }
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the application context's ContentResolver. Being
     * static, it needs no fragment instance.
     */
    public static String getDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public void getSmsCode() {  //发送手机验证码
        // Requests a new code for the same number; the result is only logged under the tag "mms",
        // and the countdown is not restarted in this method.
        RetrofitClient.getInstance().getApiService().sendSms(mobile,true)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.v("mms", "GET==" + result);
                    hideLoading();
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });

    }

}

/*
 * Asks for the six-digit SMS code that guards changing or resetting the payment password, then
 * hands off to the new-password screen. On open it takes the mobile from the logged-in account and
 * reads the mode from the "setType" cache key to pick the title. It also clears the cached
 * "verifySmsToken", then either sends a code or only starts the countdown. The code view enables
 * the submit button and stores the entered code, and submit sends that code to checkCaptchas. On
 * success checkCaptchas caches the server's verification sign and the mode, then starts
 * SettingPaymentPasswordFragment.
 */
package com.obvario.ecstore.platform.usercenter.fragment.paymentsetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.fragment.CountDownTimerButton;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.login.fragment.LoginBaseFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 设置支付密码
 */
public class SettingPayPasswordCodeFragment extends LoginBaseFragment implements View.OnClickListener {

    /**
     * Extra key for the phone number the previous screen has sent a code to; the code screen itself
     * takes the number from the logged-in user and sends no code on open when the two match.
     */
    public static final String MOBILE = "mobile";

    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.phone_code)
    VerificationCodeView phone_code;

    @BindView(R.id.setting)
    Button setting;
    @BindView(R.id.count_down_text)
    CountDownTimerButton countDownTimerButton;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.text_tips)
    TextView text_tips;

    /**
     * Stays null until the code view reports completion; checkCaptchas sends whatever this holds
     * at that moment.
     */
    private String phoneCode;
    /**
     * Starts empty and is filled only when every link of the account chain down to the mobile is
     * non-null, so a missing login leaves it "".
     */
    private String mobile = "";

    int setType;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (AccountHelper.getInstance().getUserInfo()!=null &&
                AccountHelper.getInstance().getUserInfo().getData() != null && AccountHelper.getInstance().getUserInfo().getData().getUserInfo() != null && AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getMobile() !=null) {
            mobile = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getMobile();
        }


        // The cast unboxes the cached value, so "setType" must hold an Integer before this screen
        // opens; any value other than 1 or 2 leaves the layout's default title.
        setType = (int)CacheUtil.getObject(getContext(),"setType");
        if (setType ==SettingPayPasswordFragment.EXTRA_KEY_SET_TYPE_CHANGE){
            title.setText("设置支付密码");
        }else if (setType ==SettingPayPasswordFragment.EXTRA_KEY_SET_TYPE_FORGET){
            title.setText("忘记支付密码");
        }
        // Clearing the token here keeps a sign cached by an earlier pass from being reused; only a
        // fresh checkCaptchas success refills it.
        CacheUtil.saveObject(getContext(),"verifySmsToken", "");
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.count_down_text).setOnClickListener(this);
        phone_code.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // The button is enabled only at exactly six characters: five digits keep it
                // disabled, and the sixth enables it.
                setting.setEnabled(!StringUtil.isEmpty(content) && content.length() == 6);
            }

            @Override
            public void onComplete(View view, String content) {
                phoneCode = content;
            }
        });

        // Only an 11-character number is masked: "12345678901" gives "+86 123****8901". An empty
        // number or one of any other length is shown as is, with no country prefix.
        if (TextUtils.isEmpty(mobile) || mobile.length() !=11){
            text_tips.setText("验证码已通过短信发送至" + mobile);
        }else{
            text_tips.setText("验证码已通过短信发送至+86 "+mobile.substring(0,3)+"****"+mobile.substring(7,11));
        }

        // An SMS is requested as soon as the screen opens, without a tap, unless the previous screen
        // has already sent it to this mobile: then only the countdown starts.
        if (TextUtils.equals(mobile, getArguments().getString(MOBILE))) {
            countDownTimerButton.setStartTimerFlag(true);
            countDownTimerButton.startTimer();
        } else {
            getSmsCode();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_settings_code;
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                back(-1);
                break;
            case R.id.count_down_text:
                // Tapping the countdown view requests a new code for the same account mobile.
                getSmsCode();
                break;
            case R.id.setting:
                checkCaptchas();
                break;
        }
    }

    public void getSmsCode(){
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // platformId 3 and type 10 are fixed values; checkCaptchas sends the same pair, so the
        // code is checked under the type it was sent with.
        map.put("platformId", 3);
        map.put("type", 10);
        // Runs on the io scheduler and reports on the main thread; bindUntilEvent(DESTROY)
        // disposes the request when the fragment is destroyed, so the callbacks do not touch views
        // after that.
        RetrofitClient.getInstance().getNewApiService().sendCaptchas(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        t -> {
                            hideLoading();
                            // A reply that is not successful only shows its message; the countdown
                            // starts only after the server accepts the send.
                            if (!t.isSuccessful()) {
                                showToast(t.getMessage());
                                return;
                            }
                            countDownTimerButton.setStartTimerFlag(true);
                            countDownTimerButton.startTimer();
                        },
                        throwable -> {
                            hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                            showToast(throwable.getMessage());
                        });
    }

    public void checkCaptchas() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("platformId", 3);
        // phoneCode comes from the code view's completion callback, not from the text at the
        // moment of the tap.
        map.put("captchas", phoneCode);
        map.put("type", 10);
        RetrofitClient.getInstance().getNewApiService().checkCaptchas(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bean -> {
                            hideLoading();
                            Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), SettingPaymentPasswordFragment.class);
                            // The sign and the mode go to the cache before launch, because the
                            // next screen reads them from there, not from the intent.
                            CacheUtil.saveObject(getContext(),"verifySmsToken", bean.getVerificationSign());
                            CacheUtil.saveObject(getContext(),"setType", setType);
                            getActivity().startActivity(intent);
                        },
                        throwable -> {
                            hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                            showToast(throwable.getMessage());
                        });
    }
}

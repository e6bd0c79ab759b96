/*
 * Runs the first step of password recovery: the user types a phone number, passes a graphical
 * captcha, and the app then asks the server to send an SMS code. The send button is enabled only
 * for an 11-character entry. Tapping it opens a CaptchaDialog, whose success event hands a token
 * to getDxTokenVerification. That method posts the number and token and, on a result of "0", calls
 * getSmsCode. When the SMS request succeeds, a new LoginBaseActivity hosting
 * ForgotPasswordCodeFragment is started with the number, and this screen finishes. Each request
 * shows a loading indicator and hides it in both its success and error callbacks.
 */
package com.obvario.ecstore.login.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 图片验证码-忘记密码
 */
public class ForgotPasswordFragment extends LoginBaseFragment implements View.OnClickListener {

    /**
     * Argument key read in onLazyInitView; only the value 1 changes the screen titles.
     */
    public static final String AROUTE = "aroute"; //1，找回密码
    /**
     * Stays 0 when the argument is absent, because Bundle.getInt returns 0 for a missing key.
     */
    private int aroute = 0;//1，找回密码
    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.phone_number)
    EditText phone_number;

    @BindView(R.id.get_msm_button)
    Button get_msm_button;

    @Override protected int getLayoutId() {
        return R.layout.forgot_password;
    }

    @Override public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Expects an arguments bundle, which LoginBaseActivity fills from its intent extras.
        aroute = getArguments().getInt(AROUTE);

        //这块修改页面的显示内容
        TextView login = (TextView) findViewById(R.id.login);
        TextView login_tips = (TextView) findViewById(R.id.login_tips);
        // Any value other than 1 keeps the titles from the layout.
        if (aroute == 1) {
            login.setText("找回密码");
            login_tips.setText("找回密码");
        }

        // Both views route to onClick below, which switches on the view id.
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.get_msm_button).setOnClickListener(this);

        phone_number.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Counts characters only: 10 characters leaves the button disabled, 11 enables it,
                // and a 12th disables it again.
                get_msm_button.setEnabled(s.length() == 11);
            }
        });
    }

    @Override public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility so the status bar setup, with ly_title_bar as the
        // title bar, is applied again.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                // Finishes the host activity with RESULT_OK and drops it from the shared activity
                // list.
                back(Activity.RESULT_OK);
                break;
            case R.id.get_msm_button:
                showDialog();
                break;
        }
    }

    /**
     * A new dialog replaces this field on every showDialog call, and the listener reads the field,
     * so dismiss acts on the latest dialog.
     */
    private CaptchaDialog mCaptDialog;

    //弹出图形验证码
    public void showDialog() {

        mCaptDialog = new CaptchaDialog(getContext());
        //说明：mCaptDialog为CaptchaDialog的实例。在需要验证码时弹出。
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        //设置验证码监听

        mCaptDialog.setListener(new DXCaptchaListener() {
            // Only DXCAPTCHA_SUCCESS is handled; every other event is ignored, and the dialog
            // stays as it is.
            @Override public void handleEvent(WebView view, DXCaptchaEvent captchaEvent, Map map) {
                switch (captchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        //关闭验证弹框
                        mCaptDialog.dismiss();
                        // Concatenating with "" turns a missing token entry into the text "null"
                        // rather than a null reference.
                        getDxTokenVerification(map.get("token") + "");
                        break;
                    default:
                        break;
                }
            }
        });

        //实例化CaptchaDialog完成后调用以下方法开始显示验证码
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    //token验证
    public void getDxTokenVerification(String token) {
        // Sends the typed number together with the captcha token, so the server checks the token
        // against that number.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone_number.getText().toString());
        params.put("token", token);
        // The subscription is disposed when the fragment is destroyed, so no callback touches
        // views afterwards; the call runs on the io scheduler and its results arrive on the main
        // thread.
        RetrofitClient.getInstance()
                .getNewApiService()
                .dxCheckToken(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // Only a result of "0" moves on to the SMS request; any other result just
                    // hides the loading indicator, with no message.
                    if (bean != null && "0".equals(bean.getData().getResult())) {
                        ToastUtil.alertCenter(getContext(), "图形验证成功");
                        getSmsCode();
                    }
                }, e -> {
                    // Network or parsing failures are logged and their message is shown as a
                    // toast.
                    Timber.e(e, e.getMessage());
                    hideLoading();
                    ToastUtil.alertCenter(getContext(), e.getMessage());
                });
    }

    /**
     * Requests the SMS code for the typed number, with three fixed integer fields that the server
     * expects.
     */
    public void getSmsCode() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone_number.getText().toString());
        params.put("captchasType", 5);
        params.put("type", 3);
        params.put("platformId", 3);

        RetrofitClient.getInstance()
                .getNewApiService()
                .sendCaptchas(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // An unsuccessful response shows the server's message and stays on this
                    // screen.
                    if (!bean.isSuccessful()) {
                        ToastUtil.alertCenter(getContext(), bean.getMessage());
                        return;
                    }
                    //找回密码
                    Intent get_msm_itent = LoginBaseActivity.getIntentWithFragment(getActivity(),
                            ForgotPasswordCodeFragment.class);
                    // The next screen receives the same number, plus a flag telling it that the
                    // code has already been sent.
                    get_msm_itent.putExtra("mobile", phone_number.getText().toString());
                    get_msm_itent.putExtra(ForgotPasswordCodeFragment.CODE_SENT, true);
                    getActivity().startActivity(get_msm_itent);
                    // This activity finishes after the next one starts, so going back from the
                    // code screen skips this one.
                    back(Activity.RESULT_OK);
                }, e -> {
                    Timber.e(e, e.getMessage());
                    hideLoading();
                    ToastUtil.alertCenter(getContext(), e.getMessage());
                });

    }
}

/*
 * Lets the user enter a new password twice and submits it, either as a change for a logged-in
 * account or as a reset after a forgotten password. Token, phone, captcha and mobile values arrive
 * as fragment arguments. The submit button is enabled only while both fields are non-empty, and
 * each eye icon toggles whether its own field is masked. setPassword checks that the entries
 * match, are at least six characters long and pass StringUtil.isPasswordForm, then branches on
 * AccountHelper's login state. Both requests send MD5Utils.getMd5Decode of the text. A change
 * closes every tracked login activity on success, while a reset closes only this screen.
 */
package com.obvario.ecstore.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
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
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.MD5Utils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 设置新密码
 */
public class ForgotSetPasswordFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.login_password)
    EditText login_password;

    @BindView(R.id.login_password_again)
    EditText login_password_again;

    @BindView(R.id.set_password_button)
    Button set_password_button;

    /**
     * Toggle state for the first field; it starts false, so the first tap on the eye shows the
     * text.
     */
    private boolean mIsPswShow = false;
    /**
     * Toggle state for the confirmation field, kept separately so each field can be shown on its
     * own.
     */
    private boolean mIsPswShowAgain = false;

    @BindView(R.id.iv_register_psw_eye)
    ImageView pswEye;

    @BindView(R.id.iv_register_psw_eye_again)
    ImageView pswEye_again;

    @Override protected int getLayoutId() {
        return R.layout.forgot_set_password;
    }

    @Override public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.set_password_button).setOnClickListener(this);
        findViewById(R.id.iv_register_psw_eye).setOnClickListener(this);//明文/暗文切换
        findViewById(R.id.iv_register_psw_eye_again).setOnClickListener(this);//明文/暗文切换

        // Bundle.getString returns null for any missing key, and that null is passed on to the
        // request as is.
        forgot_token = getArguments().getString(FORGOT_TOKEN);
        phone = getArguments().getString(PHONE_ACCOUNT);
        //忘记密码
        captchas = getArguments().getString(FORGOT_CAPTCHAS);
        mobile = getArguments().getString(FORGOT_MOBILE);

        login_password.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Each watcher checks its own text and the other field, so the button state is
                // right whichever field is edited last.
                set_password_button.setEnabled(!StringUtil.isEmpty(s) && !StringUtil.isEmpty(login_password_again.getText()));
            }
        });

        login_password_again.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Mirrors the first watcher, with the roles of the two fields swapped.
                set_password_button.setEnabled(!StringUtil.isEmpty(s) && !StringUtil.isEmpty(login_password.getText()));
            }
        });
    }


    @Override public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                back(Activity.RESULT_OK);
                break;
            case R.id.iv_register_psw_eye:
                pawEye();
                break;
            case R.id.iv_register_psw_eye_again:
                pawEyeAgain();
                break;
            case R.id.set_password_button:
                setPassword();
                break;
        }
    }

    public void pawEye() {
        mIsPswShow = !mIsPswShow;
        if (mIsPswShow) {
            // HideReturnsTransformationMethod shows the characters; PasswordTransformationMethod
            // in the else branch masks them again.
            login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pswEye.setBackgroundResource(R.mipmap.eye_opening);
        }else {
            login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pswEye.setBackgroundResource(R.mipmap.close_eyes);
        }
        // After the transformation changes, the cursor is moved to the end so typing continues
        // after the last character.
        CharSequence content = login_password.getText();
        if (content instanceof Spannable) {
            Spannable spanText = (Spannable) content;
            Selection.setSelection(spanText, content.length());
        }
    }

    /**
     * Does the same as pawEye for the confirmation field and its own icon.
     */
    public void pawEyeAgain() {
        mIsPswShowAgain = !mIsPswShowAgain;
        if (mIsPswShowAgain) {
            login_password_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pswEye_again.setBackgroundResource(R.mipmap.eye_opening);
        }else {
            login_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pswEye_again.setBackgroundResource(R.mipmap.close_eyes);
        }
        CharSequence content = login_password_again.getText();
        if (content instanceof Spannable) {
            Spannable spanText = (Spannable) content;
            Selection.setSelection(spanText, content.length());
        }
    }

    public void setPassword() {
        // The keyboard is hidden before validation, whether or not validation passes.
        AppUtil.hideSoftInputMethod(getContext(), login_password_again);
        // Checks run in order and stop at the first failure: "abc12" twice passes the match check
        // but fails the length check, 5 < 6.
        if (!login_password.getText().toString().equals(login_password_again.getText().toString())) {
            ToastUtil.alertCenter(getContext(), "两次输入密码不一致");
            return;
        } else if (login_password.getText().toString().length() < 6) {
            ToastUtil.alertCenter(getContext(), "密码长度最少6位");
            return;
        } else if (!StringUtil.isPasswordForm(login_password.getText().toString())) {
            ToastUtil.alertCenter(getContext(), "密码需要是数字和字母组合");
            return;
        }

        // A logged-in user goes through the change request; anyone else goes through the
        // forgotten-password request.
        if (AccountHelper.getInstance().isLogin()) {
            modifyPassword();
        } else {
            forgotPassword();
        }
    }

    /**
     * Sends the hash of the first field twice, which is valid because setPassword has already
     * checked that both fields are equal; it also sends mobile, the fixed mode "0" and
     * forgot_token.
     */
    public void modifyPassword() {
        showLoading();
        //修改密码，使用md5加密一下
        RetrofitClient.getInstance()
                .getNewApiService()
                .modifyPasswordForm(MD5Utils.getMd5Decode(login_password.getText().toString()),
                        MD5Utils.getMd5Decode(login_password.getText().toString()),
                        mobile,
                        "0",
                        forgot_token)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // A code of "0" means success, and finishAllActivities closes every activity
                    // registered by LoginBaseFragment.
                    if ("0".equals(result.getCode())) {
                        //设置成功。关闭所有的界面
                        ToastUtil.alertCenter(getContext(), "设置成功");
                        finishAllActivities(Activity.RESULT_OK);
                    } else {
                        // An error with an empty message gives the user no feedback; only the
                        // loading indicator is hidden.
                        if (!TextUtils.isEmpty(result.getErrorMessage())) {
                            ToastUtil.alertCenter(getContext(), result.getErrorMessage());
                        }
                    }
                }, e -> {
                    Timber.e(e, e.getMessage());
                    hideLoading();
                    ToastUtil.alertCenter(getContext(), e.getMessage());
                });
    }

    /**
     * Hashes each field separately and sends the fixed mode "3"; on success, only the host
     * activity finishes.
     */
    public void forgotPassword() {
        showLoading();
        //设置密码，使用md5加密一下
        RetrofitClient.getInstance()
                .getNewApiService()
                .forgotPasswordForm(MD5Utils.getMd5Decode(login_password.getText().toString()), MD5Utils.getMd5Decode(login_password_again.getText().toString()), mobile, "3", forgot_token)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if ("0".equals(result.getCode())) {
                        //设置成功，关闭当前界面
                        ToastUtil.alertCenter(getContext(), "新密码设置成功");
                        back(Activity.RESULT_OK);
                    } else {
                        if (!TextUtils.isEmpty(result.getErrorMessage())) {
                            ToastUtil.alertCenter(getContext(), result.getErrorMessage());
                        }
                    }
                }, e -> {
                    // Failures are logged, and their message is shown as a toast.
                    Timber.e(e, e.getMessage());
                    hideLoading();
                    ToastUtil.alertCenter(getContext(), e.getMessage());
                });
    }

    /**
     * Holds the PHONE_ACCOUNT argument read in onLazyInitView.
     */
    private String phone;
    //忘记密码=======================================
    public static final String PHONE_ACCOUNT = "phone";
    /**
     * Argument key for the token that both password requests send as their last parameter.
     */
    public static final String FORGOT_TOKEN = "forgot_token";
    private String forgot_token;

    //忘记密码====================================
    public static final String FORGOT_MOBILE = "mobile";
    /**
     * Argument key for the captcha value stored in captchas.
     */
    public static final String FORGOT_CAPTCHAS = "captchas";
    private String captchas;
    private String mobile;

}

/*
 * Last step of a forgot-password flow. It reads a phone number and a forgot token from the
 * fragment arguments, lets the user type a new password twice, and sends both copies to the
 * server. Two text watchers keep the set button enabled only while both fields are non-empty.
 * setPassword checks local rules before building the request, and on a "success" status it shows a
 * toast and finishes the hosting activity. Each eye icon switches its own field between plain and
 * masked text.
 */
package com.obvario.ecstore.features.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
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
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.login.fragment.WXLoginItem;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ForgotSetPasswordFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.login_password)
    EditText login_password;
    @BindView(R.id.login_password_again)
    EditText login_password_again;
    @BindView(R.id.iv_register_psw_eye)
    ImageView pswEye;
    @BindView(R.id.iv_register_psw_eye_again)
    ImageView pswEye_again;
    @BindView(R.id.set_password_button)
    Button set_password_button;
    //密码查看按键初始状态
    private boolean mIsPswShow = false;
    /**
     * This flag belongs to the confirmation field only, so the two eye icons switch independently
     * of each other.
     */
    private boolean mIsPswShowAgain = false;

    /**
     * Set from the arguments in onLazyInitView and sent to the server unchanged together with
     * phone.
     */
    private String forgot_token;
    private String phone;


    private WXLoginItem WXItem;
    /**
     * Argument keys the caller must use when it builds the Bundle for this fragment.
     */
    public static final String PHONE_ACCOUNT = "phone";
    public static final String FORGOT_TOKEN = "forgot_token";


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.set_password_button).setOnClickListener(this);
        findViewById(R.id.iv_register_psw_eye).setOnClickListener(this);
        findViewById(R.id.iv_register_psw_eye_again).setOnClickListener(this);

        // getArguments() must not be null, so the fragment has to be created with a Bundle. A
        // missing key leaves the field null, and that null is sent as it is.
        forgot_token = getArguments().getString(FORGOT_TOKEN);
        phone = getArguments().getString(PHONE_ACCOUNT);

        // The cast assumes the layout places a WXLoginItem at this id.
        WXItem = (WXLoginItem) findViewById(R.id.wx_login_ly);
        WXItem.setFragment(this);
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edtText) {
                // The other field is checked too, so typing in one field alone never enables the
                // button. For example, "abc123" in the first field with an empty second field
                // keeps it disabled.
                set_password_button.setEnabled(!StringUtil.isEmpty(edtText) && !StringUtil.isEmpty(login_password_again.getText()));
            }
        });

        login_password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edtText) {
                // Mirror of the first watcher, so the button state is correct whichever field the
                // user edits last.
                set_password_button.setEnabled(!StringUtil.isEmpty(edtText) && !StringUtil.isEmpty(login_password.getText()));
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.forgot_set_password;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the title bar padding is applied again
        // after returning from another screen.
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
                // Going back also reports RESULT_OK to the previous screen.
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

    public void setPassword() {
        // The keyboard is hidden before any check, so it is already gone when a toast or request
        // follows.
        AppUtil.hideSoftInputMethod(getContext(),login_password_again);
        // Checks run in order: match, then length, then form. For example, "abc12" typed twice
        // passes the match check but fails the length check, since 5 < 6.
        if (!login_password.getText().toString().equals(login_password_again.getText().toString())) {
            showToast("两次输入密码不一致");
            return;
        }
        if (login_password.getText().toString().length() < 6) {
            showToast("密码长度最少6位");
            return;
        }
        // Only the first field is checked for form; the match check above makes the second one the
        // same.
        if (!StringUtil.isPasswordForm(login_password.getText().toString())) {
            showToast("密码需要是数字和字母组合");
            return;
        }

        // Both password copies are sent along with the phone and token taken from the arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("forgot_token", forgot_token);
        map.put("password", login_password.getText().toString());
        map.put("password_confirmation", login_password_again.getText().toString());

        RetrofitClient.getInstance()
                .getApiService()
                .ForgetPasswordSetting(map)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Only a non-null bean with status "success" closes the screen. Any other
                    // status leaves the user on this page with no message.
                    if(bean != null && "success".equals(bean.getStatus())){
                        showToast("新密码设置成功");
                        back(Activity.RESULT_OK);
                    }
                    // hideLoading runs on every outcome, both here and in the error branch.
                    hideLoading();
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                    showToast(e.getMessage());
                });

    }

    /**
     * 密码查看按钮
     */
    public void pawEye() {
        // The flag is flipped first and then applied: true shows plain text through
        // HideReturnsTransformationMethod, false masks it again.
        mIsPswShow = !mIsPswShow;
        if (mIsPswShow) {
            login_password.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            pswEye.setBackgroundResource(R.drawable.eye_opening);
        } else {
            login_password.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            pswEye.setBackgroundResource(R.drawable.close_eyes);
        }
        // Changing the transformation method can move the cursor, so the selection is put back
        // after the last character.
        CharSequence charSequence = login_password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * 密码查看按钮
     */
    public void pawEyeAgain() {
        // Same toggle as pawEye, but for the confirmation field, its own flag and its own icon.
        mIsPswShowAgain = !mIsPswShowAgain;
        if (mIsPswShowAgain) {
            login_password_again.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            pswEye_again.setBackgroundResource(R.drawable.eye_opening);
        } else {
            login_password_again.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            pswEye_again.setBackgroundResource(R.drawable.close_eyes);
        }
        CharSequence charSequence = login_password_again.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
}

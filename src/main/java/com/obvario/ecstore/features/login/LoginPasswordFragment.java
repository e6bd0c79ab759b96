/*
 * Handles account-and-password login. The login button is enabled only while both fields are
 * non-empty; tapping it sends the account, the password and the device's ANDROID_ID to codeLogin,
 * and a successful reply is posted as a LoginSuccessEvent carrying the token and user id. The
 * fragment does not store the session itself; that is left to a subscriber of the event, such as
 * LoginFragment.onLoginSuccess. The eye icon toggles password visibility, and the other controls
 * open the register or forgot-password screens in new activities.
 */
package com.obvario.ecstore.features.login;

import android.app.Activity;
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
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.features.bean.vo.CodeLoginBean;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.login.fragment.PrivacyAgreementText;
import com.obvario.ecstore.login.fragment.WXLoginItem;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 密码登录
 */
public class LoginPasswordFragment extends LoginBaseFragment implements View.OnClickListener {

    /**
     * Filled by LoginPasswordFragment_ViewBinding; click listeners are attached by id in
     * onLazyInitView.
     */
    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.registers)
    TextView registers;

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
     * Looked up by id in onLazyInitView and handed this fragment through setFragment.
     */
    private WXLoginItem WXItem;
    //是否显示密码
    private boolean mIsPswShow = false;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.registers).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.iv_login_psw_eye).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        WXItem= (WXLoginItem) findViewById(R.id.wx_login_ly);
        WXItem.setFragment(this);

        //获取协议txt文档文字内容
        privacy_statement.setText(PrivacyAgreementText.getClickableHtml("登录代表"
                + PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "login_protocol.txt"), getContext()));
        // Needed so that taps on the agreement links reach their ClickableSpans.
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());

        //密码和电话都输入成功就设置可点
        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own text plus the other field, so the button follows
                // both. For example, phone "138" with an empty password stays disabled until one
                // password character is typed, and clearing either field disables it again.
                login_button.setEnabled(StringUtil.isEmpty(s) || StringUtil.isEmpty(login_password.getText()) ? false : true);
            }
        });

        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the phone watcher; both are needed because either field can be the
                // last one edited.
                login_button.setEnabled(StringUtil.isEmpty(s) || StringUtil.isEmpty(phone_number.getText()) ? false : true);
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
        // This fragment only posts to EventBus and never registers, so there is nothing to
        // unregister here.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                back(Activity.RESULT_OK);
                break;

            case R.id.registers:
                Intent intent = LoginBaseActivity
                        .getIntentWithFragment(getActivity(), RegisterCodeFragment.class);
                getActivity().startActivity(intent);
                break;

            case R.id.forget_password:
                Intent intent1 = LoginBaseActivity
                        .getIntentWithFragment(getActivity(), ForgotPasswordFragment.class);
                getActivity().startActivity(intent1);
                break;

            case R.id.iv_login_psw_eye:
                pawEye();
                break;

            case R.id.login_button:
                Login();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_phone_password;
    }


    /**
     * 密码登录
     */
    public void Login() {
        String androidId = null;
        AppUtil.hideSoftInputMethod(getContext(), login_password);
        //获取手机设备码
        androidId = getDeviceId(getContext());
        // Both fields are sent exactly as typed, with no trimming; the button state guarantees
        // only that neither is empty.
        Map<String, Object> params = new HashMap<>();
        params.put("account",phone_number.getText().toString());
        params.put("password",login_password.getText().toString());
        params.put("deviceid", androidId);
        RetrofitClient.getInstance()
                .getApiService()
                .codeLogin(params)
                .map(new ResultTransformFunction<CodeLoginBean>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    hideLoading();
                    String token = user.getAccessToken();
                    // The id is turned into text by concatenation, so a numeric id such as 1024
                    // becomes "1024".
                    String userId = user.getUser_id()+"";
                    // Login finishes in whichever subscriber receives this event; if none is
                    // registered, the event is dropped and the user stays on this screen.
                    EventBus.getDefault().post(new LoginSuccessEvent(token, userId));
                }, throwable -> {
                    // On failure the message is logged and shown as a toast, and both fields keep
                    // their text for another try.
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * 获取设备Id
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // The application context is used for the lookup, so the result does not depend on which
        // context the caller passes.
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 显示或隐藏密码
     */
    public void pawEye(){
        // Toggles between plain and masked display. Changing the transformation method can move
        // the cursor, so the selection is set back to the end of the text afterwards.
        mIsPswShow = !mIsPswShow;
        if(mIsPswShow){
            login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pswEye.setBackgroundResource(R.drawable.eye_opening);
        }else{
            login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pswEye.setBackgroundResource(R.drawable.close_eyes);
        }
        //设置光标位置
        CharSequence text = login_password.getText();
        // An EditText's text is normally Editable, which is Spannable; the check only guards the
        // cast.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
    }
}

/*
 * Drives phone-number login up to the SMS step: the send-code button opens a slider captcha, a
 * captcha success sends its token to the server for verification, and a verified token leads to a
 * check of whether the number needs card-binding confirmation. After that check, directly or
 * through the binding popup, an SMS code is requested and LoginCodeFragment is started with the
 * number under "mobile". Every network call subscribes on the io scheduler, delivers on the main
 * thread and is disposed when the fragment is destroyed. The fragment also listens on EventBus for
 * LoginSuccessEvent, from registration in onLazyInitView until onDestroy, to store the session,
 * register the push id and close the login screens.
 */
package com.obvario.ecstore.features.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.login.bean.CrmCheckBean;
import com.obvario.ecstore.features.bean.vo.DXVerificationResultsBean;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.BindEntityCardsPopup;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.login.fragment.PrivacyAgreementText;
import com.obvario.ecstore.login.fragment.WXLoginItem;
import com.obvario.ecstore.receiver.SaveRegistrationIdTask;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.PushUtils;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import timber.log.Timber;

/**
 *
 * 手机号登录
 */
public class LoginFragment extends LoginBaseFragment implements View.OnClickListener {
    /**
     * These view fields are filled by LoginFragment_ViewBinding from the layout given by
     * getLayoutId; click listeners are attached separately, by id, in onLazyInitView.
     */
    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.registers)
    TextView registers;

    @BindView(R.id.privacy_statement)
    TextView privacy_statement;

    @BindView(R.id.password_login)
    TextView password_login;

    @BindView(R.id.phone_number)
    EditText phone_number;

    @BindView(R.id.get_code_button)
    Button get_code_button;

    /**
     * Looked up by id in onLazyInitView and handed this fragment through setFragment.
     */
    private WXLoginItem WXItem;
    private boolean mAuthing;  //是否正在授权

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Each id set here is routed through the switch in onClick; an id added here needs a
        // matching case there.
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.registers).setOnClickListener(this);
        findViewById(R.id.get_code_button).setOnClickListener(this);
        findViewById(R.id.password_login).setOnClickListener(this);
        WXItem= (WXLoginItem) findViewById(R.id.wx_login_ly);
        WXItem.setFragment(this);
        // The agreement text is the prefix plus the asset file's contents, parsed as HTML so that
        // its links become ClickableSpans that open a web page.
        privacy_statement.setText(PrivacyAgreementText.getClickableHtml("登录代表"
                + PrivacyAgreementText.geFileFromAssetsForAS(getContext(), "login_protocol.txt"), getContext()));
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so the
        // agreement links would not respond.
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());

        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked: any non-empty text, even "1", enables the button, and
                // clearing the field disables it again.
                get_code_button.setEnabled(StringUtil.isEmpty(s) ? false : true);
            }
        });
        // Paired with the unregister in onDestroy; between the two calls onLoginSuccess receives
        // every LoginSuccessEvent posted on the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_phone;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, so the title bar is fitted to the
        // status bar again after returning from another screen.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .init();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to the fragment while it
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                // The back button leaves with RESULT_OK, not RESULT_CANCELED.
                back(Activity.RESULT_OK);
                break;
            case R.id.registers:
                // Register and password login open in new activities built by LoginBaseActivity
                // around the named fragment class.
                Intent intent = LoginBaseActivity
                        .getIntentWithFragment(getActivity(), RegisterCodeFragment.class);
                getActivity().startActivity(intent);
                break;
            case R.id.password_login:
                Intent intent1 = LoginBaseActivity
                        .getIntentWithFragment(getActivity(), LoginPasswordFragment.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.get_code_button:
                // The SMS flow starts with the captcha; no request is sent until the captcha
                // reports success.
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否需要确认绑卡
     */
    public void getWhetherBindCard(){
        // Third step, reached only after getDxTokenVerification gets a "success" status. A true
        // needConfirm shows BindEntityCardsPopup and defers getSmsCode to its onBindSuccess
        // callback; a null bean or a false flag requests the SMS at once. Nothing here requests
        // the SMS if the popup never calls onBindSuccess.
        RetrofitClient.getInstance()
                .getApiService()
                .whetherBindCard(phone_number.getText().toString())
                .map(new ResultTransformFunction<CrmCheckBean>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    if(bean != null && bean.getNeedConfirm()){
                        BindEntityCardsPopup bindEntityCardsPopup = new BindEntityCardsPopup(getContext(),this,phone_number.getText().toString());
                        bindEntityCardsPopup.setOnBindListener(new BindEntityCardsPopup.OnBindListener() {
                            @Override
                            public void onBindSuccess() {
                                getSmsCode();
                            }
                        });
                        bindEntityCardsPopup.showPopupWindow();
                    }else{
                        getSmsCode();
                    }
                }, throwable -> {
                    // Any failure ends the chain: the message is logged and shown as a toast, and
                    // no SMS is requested.
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode(){
        // The number is read from the field again at call time, so text edited while the captcha
        // or popup was open is what gets sent. On success the code-entry screen opens; on failure
        // the user stays here.
        RetrofitClient.getInstance()
                .getApiService()
                .sendSms(phone_number.getText().toString(),true)
                .map(new ResultTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    hideLoading();
                    Intent intent2 = LoginBaseActivity
                            .getIntentWithFragment(getActivity(), LoginCodeFragment.class);
                    // The key "mobile" carries the same number that was passed to sendSms.
                    intent2.putExtra("mobile",phone_number.getText().toString());
                    getActivity().startActivity(intent2);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Delivered on the main thread whatever thread posted the event. It stores the token through
     * AccountHelper, saves the user id in prefs and uploads the push id before onLogin, so the
     * session is in place before the UserEvent goes out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        AccountHelper.getInstance().login(this, event.getToken());
        CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.id", event.getUserId());// 保存userId
        setJiguang(getContext());
        onLogin();
    }

    /**
     * Last step of login: broadcasts a UserEvent of type TYPE_LOGIN, then calls
     * finishAllActivities with RESULT_OK.
     */
    protected void onLogin(){
        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGIN));
        finishAllActivities(Activity.RESULT_OK);
    }


    /**
     * Push setup after login: uploads the JPush registration id, then applies the PushUtils
     * settings.
     */
    public  void setJiguang(Context context){
        saveRejId(context);
        PushUtils.setNoticeAndZD(context);
    }

    private void saveRejId(Context context){
        // The id is sent whatever its value; no empty check is made here.
        String registrationID = JPushInterface.getRegistrationID(context);
        Log.v("jiguangid", "registrationID==" + registrationID);
        // onSuccess is empty, so the upload's response has no effect on the login flow.
        SaveRegistrationIdTask task = new SaveRegistrationIdTask() {

            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject result) {
            }
        };
        task.setRegistrationID(registrationID);
        task.start();
    }

    /**
     * 唤起滑动验证码
     */
    public void showDialog() {
        // A new dialog is built on each tap, so listeners from an earlier attempt never carry
        // over.
        CaptchaDialog mCaptDialog = new CaptchaDialog(getContext());
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map params) {
                // Only DXCAPTCHA_SUCCESS is acted on; every other event is ignored and leaves the
                // dialog as it is.
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        // Dismissed before the token request so the slider cannot be used again
                        // while verification runs. The token is read from params under "token",
                        // and a missing entry becomes the text "null" through concatenation.
                        mCaptDialog.dismiss();
                        //请求验证token
                        getDxTokenVerification(params.get("token")+"");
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

    /**
     * 滑动验证码
     */
    public void getDxTokenVerification(String dxToken){
        // Second step: the server checks the captcha token. Only a bean whose status equals
        // "success" exactly (case matters) moves on to getWhetherBindCard; any other status ends
        // the flow with no toast.
        RetrofitClient.getInstance()
                .getApiService()
                .verfifyCaptcha(dxToken)
                .map(new ResultTransformFunction<DXVerificationResultsBean>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    if (bean != null && "success".equals(bean.getStatus())) {
                        showToast("图形验证成功");
                        getWhetherBindCard();
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }
}

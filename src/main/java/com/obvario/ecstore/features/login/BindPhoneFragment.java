/*
 * Collects a phone number to bind and takes it through a chain of checks before the SMS-code
 * screen opens. Tapping the code button opens a CaptchaDialog. A captcha success event sends its
 * token to getDxTokenVerification, and a "success" status from the server leads to
 * getWhetherBindCard. That call either shows a BindEntityCardsPopup or goes straight to
 * getSmsCode, which opens BindPhoneCodeFragment. Each request runs on the IO scheduler, delivers
 * on the main thread and is dropped once the fragment reaches DESTROY; user_flag, read from the
 * arguments, is handed unchanged to the next screen.
 */
package com.obvario.ecstore.features.login;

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

import butterknife.BindView;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.login.bean.CrmCheckBean;
import com.obvario.ecstore.features.bean.vo.DXVerificationResultsBean;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.BindEntityCardsPopup;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import timber.log.Timber;

public class BindPhoneFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.phone_number)
    EditText phone_number;
    @BindView(R.id.get_code_button)
    Button get_code_button;
    /**
     * Key used both to read this fragment's arguments and as the extra name on the intent for
     * BindPhoneCodeFragment, so both screens agree on it.
     */
    public static final String USER_FLAG = "user_flag";

    /**
     * Filled in onLazyInitView and only read again in getSmsCode, when it is forwarded.
     */
    private String user_flag;
    @Override
    protected int getLayoutId() {
        return R.layout.bind_phone;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The fragment must be created with an arguments bundle; getArguments() returns null when
        // none was set, and this line would then throw.
        user_flag = getArguments().getString(USER_FLAG);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.get_code_button).setOnClickListener(this);
        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button follows the field on every edit, so it is enabled only while the
                // phone field holds at least one character.
                get_code_button.setEnabled(!StringUtil.isEmpty(s));
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied on every return to visibility, so the title bar is laid out under the status bar
        // again after another screen was on top.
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
                back(-1);
                break;
            case R.id.get_code_button:
                showDialog();
                break;
        }
    }

    public void showDialog() {
        // A new dialog is built on each tap. setListener must run before show(), because
        // CaptchaDialog hands mListener to its captcha view only once, in onCreate on the first
        // show.
        final CaptchaDialog mCaptDialog = new CaptchaDialog(getContext());
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map resultMap) {
                // Only DXCAPTCHA_SUCCESS is acted on; every other event leaves the dialog open and
                // does nothing.
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        mCaptDialog.dismiss();
                        // Concatenating with "" turns a missing token into the text "null" instead
                        // of throwing, and that text is then sent for verification.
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
                        // Only a status exactly equal to "success" moves on to the card check; any
                        // other status, or a null result, ends the flow silently with no toast.
                        if("success".equals(dxVerificationResultsBean.getStatus())){
                            showToast("图形验证成功");
                            getWhetherBindCard();
                        }

                    }
                }, throwable -> {
                    // Errors end the chain here: the loading state is cleared, the throwable is
                    // logged and its message is shown as a toast.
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
                    // When the server says confirmation is needed, the SMS is sent only after the
                    // popup reports onBindSuccess; a null result or needConfirm false sends it at
                    // once.
                    if (bindPhoneBean != null && bindPhoneBean.getNeedConfirm()) {
                        // The number is read from the field again at this point, so an edit made
                        // after the captcha changes which number is checked and bound.
                        BindEntityCardsPopup popup = new BindEntityCardsPopup(getContext(), BindPhoneFragment.this,phone_number.getText().toString());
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


    /**
     * Asks the server to send a code to the current number. On success it starts a new activity
     * hosting BindPhoneCodeFragment with "mobile" and USER_FLAG extras; this fragment is not
     * closed here.
     */
    public void getSmsCode() {
        RetrofitClient.getInstance().getApiService()
                .sendSms(phone_number.getText().toString(),true)
                .map(new ResultTransformFunction<Object>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bindPhoneBean -> {
                    hideLoading();
                    // Built only inside the success callback, so a failed send keeps the user on
                    // this screen with an error toast.
                    Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), BindPhoneCodeFragment.class);
                    intent.putExtra("mobile", phone_number.getText().toString());
                    intent.putExtra(USER_FLAG, user_flag);
                    getActivity().startActivity(intent);

                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    showToast(throwable.getMessage());
                });
    }
}

/*
 * Collects a phone number, sends an SMS code to it and opens the code screen for the
 * payment-password flow. The mode (1 change, 2 forget) comes from the "setType" cache key and
 * chooses the title. It is written back to the cache before the code screen starts, because that
 * screen reads it from there. The send button stays disabled while the field is empty. A second
 * path shows a captcha dialog, checks the returned token with the server and, on an accepted
 * result, sends the SMS the same way; the network calls stop when the fragment is destroyed.
 */
package com.obvario.ecstore.platform.usercenter.fragment.paymentsetting;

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

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.fragment.CaptchaDialog;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.login.fragment.LoginBaseFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 设置支付密码
 */
public class SettingPayPasswordFragment extends LoginBaseFragment implements View.OnClickListener {

    /**
     * The screens here write and read the literal "setType" rather than this constant.
     */
    public static final String EXTRA_KEY_SET_TYPE = "setType";
    /**
     * These mode values are shared with SettingPayPasswordCodeFragment, which compares the cached
     * value to the same two constants.
     */
    public static final int EXTRA_KEY_SET_TYPE_CHANGE = 1;
    public static final int EXTRA_KEY_SET_TYPE_FORGET = 2;

    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.phone_number)
    EditText phone_number;

    @BindView(R.id.get_code_button)
    Button get_code_button;

    @BindView(R.id.title)
    TextView title;

    int setType;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The unboxing cast needs an Integer already cached under "setType"; any value other than
        // 1 or 2 leaves the layout's title.
        setType = (int)CacheUtil.getObject(getContext(),"setType");
        if (setType ==EXTRA_KEY_SET_TYPE_CHANGE){
            title.setText("设置支付密码");
        }else if (setType ==EXTRA_KEY_SET_TYPE_FORGET){
            title.setText("忘记支付密码");
        }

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
            public void afterTextChanged(Editable editable) {
                // The button is enabled for any non-empty text; length and format are left to the
                // server, whose failure message is shown as a toast.
                get_code_button.setEnabled(!StringUtil.isEmpty(editable));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_pay_password;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                back(-1);
                break;
            case R.id.get_code_button:
                getSmsCode();

                break;
        }
    }

    public void getSmsCode(){
        Map<String, Object> map = new HashMap<>();
        // The number is read from the field at send time, so edits made after the tap do not
        // change this request.
        map.put("mobile", phone_number.getText().toString());
        map.put("platformId", 3);
        map.put("type", 10);
        RetrofitClient.getInstance().getNewApiService().sendCaptchas(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        t -> {
                            hideLoading();
                            // A refused send shows the server message and stays on this screen;
                            // only a successful send moves on.
                            if (!t.isSuccessful()) {
                                showToast(t.getMessage());
                                return;
                            }
                            Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), SettingPayPasswordCodeFragment.class);
                            // The code screen reads its number from the account; this extra tells it
                            // that the code was sent, when the two match.
                            intent.putExtra(SettingPayPasswordCodeFragment.MOBILE, phone_number.getText().toString());
                            // Saved again because the code screen reads the mode from the cache,
                            // not from the intent.
                            CacheUtil.saveObject(getContext(),"setType", setType);
                            getActivity().startActivity(intent);
                        },
                        throwable -> {
                            hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                            showToast(throwable.getMessage());
                        });
    }


    /**
     * Opens the captcha dialog only if it is not already showing. Only the success event acts: it
     * closes the dialog and passes the token on to the server check.
     */
    public void showDialog() {
        CaptchaDialog mCaptDialog = new CaptchaDialog(getContext());
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView view, DXCaptchaEvent evt, Map result) {
                String mToken;
                switch (evt) {
                    case DXCAPTCHA_LOAD_SUCCESS:
                        break;
                    case DXCAPTCHA_LOAD_FAILED:
                        break;
                    case DXCAPTCHA_SUCCESS:
                        mCaptDialog.dismiss();
                        // String concatenation turns a missing token into the text "null" rather
                        // than a null reference.
                        mToken = result.get("token") + "";
                        getDxTokenVerification(mToken);

                        break;
                    case DXCAPTCHA_FAILED:
                        break;
                    case DXCAPTCHA_SHOW:
                        break;
                }
            }
        });
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }


    }

    /**
     * Sends the token together with the currently typed mobile. Only a result of "0" counts as
     * passed; it shows a toast and then calls getSmsCode. Any other result gets no message.
     */
    public void getDxTokenVerification(String token ){
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone_number.getText().toString());
        map.put("token", token);
        RetrofitClient.getInstance().getNewApiService().dxCheckToken(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bean -> {
                            hideLoading();
                            if (bean != null && "0".equals(bean.getData().getResult())) {
                                showToast("图形验证成功");
                                getSmsCode();
                            }

                        },
                        throwable -> {
                            hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                            showToast(throwable.getMessage());
                        });
    }

}

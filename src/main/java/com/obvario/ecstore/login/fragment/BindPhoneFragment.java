/*
 * First step of binding a phone number to a union login. The user types a number, and the get-code
 * button is enabled while the field is non-empty. A tap sends an SMS code request for that number.
 * On success the screen opens BindPhoneCodeFragment in a new login activity and hands it the
 * number and the union login id taken from this fragment's arguments.
 */
package com.obvario.ecstore.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 手机绑定界面
 */
public class BindPhoneFragment extends LoginBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView goBack;

    @BindView(R.id.phone_number)
    EditText phone_number;

    @BindView(R.id.get_code_button)
    Button get_code_button;

    /**
     * Argument key for the union login id; it is read in onLazyInitView and passed on to the code
     * screen.
     */
    public static final String USER_UNION_LOGIN_ID = "unionLoginId";

    private String unionLoginId;

    @Override
    protected int getLayoutId() {
        return R.layout.bind_phone;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        unionLoginId = getArguments().getString(USER_UNION_LOGIN_ID);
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
                // Only emptiness is checked here, so any non-empty text, of any length, enables
                // the button; the server's reply decides whether the number is usable.
                get_code_button.setEnabled(!StringUtil.isEmpty(s));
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
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                back(Activity.RESULT_OK);
                break;
            case R.id.get_code_button:
                getSmsCode();
                break;
        }
    }

    /**
     * Sends the code request with the number as typed and fixed captchasType, type and platformId
     * values. The next screen is opened only after the server confirms the send, because that
     * screen starts its countdown without sending again.
     */
    public void getSmsCode() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone_number.getText().toString());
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
                            // On an unsuccessful reply the server message is shown and the return
                            // keeps the user on this screen to correct the number.
                            if (!result.isSuccessful()) {
                                showToast(result.getMessage());
                                return;
                            }
                            Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), BindPhoneCodeFragment.class);
                            // The number is read from the field again when the reply arrives, so
                            // the code screen gets whatever the field holds at that moment.
                            intent.putExtra(BindPhoneCodeFragment.MOBILE, phone_number.getText().toString());
                            intent.putExtra(BindPhoneCodeFragment.USER_UNION_LOGIN_ID, unionLoginId);
                            getActivity().startActivity(intent);
                        }
                        , e -> {
                            hideLoading();
                            Timber.e(e, e.getMessage());
                            showToast(e.getMessage());
                        }
                );
    }
}

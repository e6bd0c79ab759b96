/*
 * Shows the payment-settings menu and starts the SMS code screen, either to change the payment
 * password or to recover it. The chosen mode is not passed on the intent. It is written to the
 * "setType" cache key, which the code screen and the password screens read back on open, so the
 * write must come before startActivity. The back arrow leaves through pop().
 */
package com.obvario.ecstore.platform.usercenter.fragment.paymentsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.utils.CacheUtil;

/**
 * 设置支付密码，修改支付密码，遗忘支付密码
 */
public class PaymentSettingsFragment extends BaseFragment implements View.OnClickListener {



    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Set up in the visibility callback, so the white status bar with automatic dark icons is
        // applied again each time that callback fires, not only at creation.
        ImmersionBar.with(this)
            .titleBar(R.id.ly_title_bar)
            .autoDarkModeEnable(true)
            .statusBarColor(R.color.color_white)
            .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_settings;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }
    /**
     * ButterKnife's generated binding routes these three ids to this method; the method tells them
     * apart by view id.
     */
    @Override
    @OnClick({R.id.ly_change_payment_password,
            R.id.ly_forget_payment_password,
            R.id.iv_goback
    })
    public void onClick(View view) {
        // Built before the switch, so it is created on every click, including the back arrow,
        // which never starts it.
        Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), SettingPayPasswordCodeFragment.class);
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.ly_forget_payment_password:
                // Mode 2 (forget) is stored under "setType" before launch; the code screen unboxes
                // this value to an int when it opens.
                CacheUtil.saveObject(getContext(),"setType", SettingPayPasswordFragment.EXTRA_KEY_SET_TYPE_FORGET);
                getActivity().startActivity(intent);
                break;
            case R.id.ly_change_payment_password:
                CacheUtil.saveObject(getContext(),"setType", SettingPayPasswordFragment.EXTRA_KEY_SET_TYPE_CHANGE);
                getActivity().startActivity(intent);
                break;
        }
    }

}

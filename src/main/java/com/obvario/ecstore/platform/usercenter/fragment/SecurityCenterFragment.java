/*
 * Security-center screen. It shows the stored mobile number with its middle digits masked, asks
 * the server whether a pay password exists, and routes taps to login-password reset, payment
 * settings, account cancellation or back. onSupportVisible reapplies the status-bar styling each
 * time the screen becomes visible. The pay-info request is tied to the view lifecycle, so its
 * callback only writes to views that still exist.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.fragment.ForgotPasswordCodeFragment;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.platform.usercenter.fragment.paymentsetting.PaymentSettingsFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SecurityCenterFragment extends BaseFragment implements  View.OnClickListener{
    @BindView(R.id.phone_num)
    TextView phoneNum;
    @BindView(R.id.tv_pay_password_is_set)
    TextView tv_pay_password_is_set;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The number is read from preferences with an empty default; when it is empty, the phone
        // label keeps whatever the layout set.
        String mobile =  CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
        if(!StringUtil.isEmpty(mobile)){
            // Masks the middle four digits of any run of eleven digits, e.g. "13812345678" becomes
            // "138****5678". A value without eleven consecutive digits is shown unchanged.
            String regex = "(\\d{3})\\d{4}(\\d{4})";
            String replacedNumber = mobile.replaceAll(regex, "$1****$2");
            phoneNum.setText(replacedNumber);
        }
        savePrescriptionInfo();
    }

    /**
     * Fetches pay-account info and sets the label to 已设置 or 未设置 from getHasPayPassword. The error
     * callback is empty, so on failure the label keeps its layout text.
     */
    private void savePrescriptionInfo(){
        RetrofitClient.getInstance().getNewApiService().payInfo()
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasPayPassWordBean -> {
                    if(hasPayPassWordBean.getHasPayPassword()){
                        tv_pay_password_is_set.setText("已设置");
                    }else {
                        tv_pay_password_is_set.setText("未设置");
                    }

                }, error -> {

                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.security_center_fragment;
    }

    @OnClick({R.id.iv_goback, R.id.ly_binding_phone,
            R.id.ly_pay_password, R.id.ly_login_password,R.id.ly_cancellation_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;

            case R.id.ly_login_password:
                // Changing the login password opens the forgot-password code flow in a separate
                // activity. The mobile comes from AccountHelper's cached user info, not from the
                // preference read in onLazyInitView, and is passed as the "mobile" extra.
                Intent intent = LoginBaseActivity.getIntentWithFragment(getActivity(), ForgotPasswordCodeFragment.class);
                intent.putExtra("mobile", AccountHelper.getInstance().getUserInfo()
                        .getData().getUserInfo().getMobile());
                getActivity().startActivity(intent);
                break;
            case R.id.ly_pay_password:
                // start pushes the new fragment on top of this one; its pop returns here, and
                // onSupportVisible then reapplies the bar styling.
                start(new PaymentSettingsFragment());
                break;

            case R.id.ly_cancellation_account:
                //注销
                start(new CancellationAccountFragment());
                break;
        }

    }
}

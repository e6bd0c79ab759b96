/*
 * Lets the member bind a stored-value card by entering its number and password. The submit button
 * checks that both fields are non-empty, then calls mzkBind with the cid from the cached member
 * info, or an empty string when there is none. A result code of 0 posts a DepositBindSuccessEvent
 * and pops back to the previous screen; any other code or an error shows a failure toast and keeps
 * the form open. The back button is wired through the generated view binding.
 */
package com.obvario.ecstore.depositcard.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.DepositBindSuccessEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class DepositBindCardFragment extends BaseFragment {

    public DepositBindCardFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.bind_deposit_card_content;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    /**
     * Wired by DepositBindCardFragment_ViewBinding, which calls this method through a debouncing
     * listener.
     */
    @OnClick({R.id.iv_goback})
    void onClick(View v){
        int id = v.getId();
        if (id == R.id.iv_goback) {
            pop();
        }
    }

    /**
     * Assigned in onLazyInitView; the submit handler reads both fields when it is clicked.
     */
    SeaEditText mNumberEditText;

    SeaEditText mPasswordEditText;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mNumberEditText = (SeaEditText) findViewById(R.id.number_text);
        mPasswordEditText = (SeaEditText) findViewById(R.id.password_text);

        // One rounded grey drawable is attached to both input containers so they share the same
        // look.
        CornerBorderDrawable cornerBorderDrawable = new CornerBorderDrawable();
        cornerBorderDrawable.setBackgroundColor(getContext().getResources().getColor(R.color.color_f0f0f0));
        cornerBorderDrawable.setCornerRadius(SizeUtil.pxFormDip(5, getContext()));
        cornerBorderDrawable.attachView(findViewById(R.id.password_input_view), true);
        cornerBorderDrawable.attachView(findViewById(R.id.number_input_view), true);

        findViewById(R.id.add_card_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the number before the password, so only the first empty field is
                // reported.
                if (TextUtils.isEmpty(mNumberEditText.getText().toString())) {
                    ToastUtil.alert(getContext(),"请输入储值卡卡号");
                    return;
                }

                if (TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
                    ToastUtil.alert(getContext(),"请输入储值卡密码");
                    return;
                }

                MemberInfoBean memberInfoBean = AccountHelper.getInstance().getMemberInfo();
                String customerId = "";
                if (memberInfoBean != null && memberInfoBean.getData() != null) {
                    customerId = memberInfoBean.getData().getCid();
                }

                RetrofitClient.getInstance()
                        .getNewApiService()
                        .mzkBind(customerId, mNumberEditText.getText().toString(), mPasswordEditText.getText().toString())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> {
                            hideLoading();
                            // Treats only code 0 as success; any other code shows the server's
                            // message after a failure prefix.
                            if (result.getCode() == 0) {
                                ToastUtil.alert(getContext(),"绑定成功");
                                EventBus.getDefault().post(new DepositBindSuccessEvent(this, 1));
                                pop();
                            } else {
                                ToastUtil.alert(getContext(),"绑定失败:" + result.getMessage());
                            }

                        }, (e) -> {
                            hideLoading();
                            ToastUtil.alert(getContext(),"绑定失败");
                        });
            }
        });
    }

}

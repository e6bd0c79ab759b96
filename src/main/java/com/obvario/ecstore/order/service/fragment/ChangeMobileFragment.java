/*
 * Screen where the user enters a new mobile number; when it passes validation, the number is
 * handed back to the opening fragment and this one closes.
 */
package com.obvario.ecstore.order.service.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.utils.StringUtil;

public class ChangeMobileFragment extends BaseFragment {

    /**
     * The caller reads the number under EXTRA_MOBILE when the result code is RESULT_CODE_CHANGED.
     */
    public static final String EXTRA_MOBILE = "mobile";
    public static final int RESULT_CODE_CHANGED = 999;

    @BindView(R.id.et_mobile)
    EditText mMobileET;

    /**
     * Back closes the screen without setting a result; confirm validates the input first.
     */
    @OnClick({R.id.iv_goback, R.id.tv_confirm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback: {
                pop();
            }
            break;
            case R.id.tv_confirm: {
                doChangeMobile();
            }
        }
    }

    private void doChangeMobile() {
        String mobile = mMobileET.getText().toString().trim();
        // The trimmed text must be non-empty and pass StringUtil.isMoile; otherwise a toast asks
        // the user to check the number and the screen stays open.
        if (!TextUtils.isEmpty(mobile) && StringUtil.isMoile(mobile)) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_MOBILE, mobile);
            // The result is set before pop, while this fragment is still on the stack.
            setFragmentResult(RESULT_CODE_CHANGED, bundle);
            pop();
        } else {
            showToast("请确认手机号是否输入正确");
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, giving a white status bar with dark
        // icons where needed and padding the title bar.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_mobile;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }
}

/*
 * Deprecated rating screen that inflates fragment_cosume_order_rate and sends its back and commit
 * buttons to onClick, where the back button pops the fragment. Its visibility and lazy-init
 * overrides only call the base class.
 */
package com.obvario.ecstore.features.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;

@Deprecated
public class YJGConsumeOrderRateFragment extends BaseFragment {

    @OnClick({R.id.iv_goback, R.id.tv_commit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_commit:
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cosume_order_rate;
    }
}

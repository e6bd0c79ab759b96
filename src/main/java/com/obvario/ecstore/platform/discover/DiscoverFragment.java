/*
 * Tab fragment that shows a coupon screen: on lazy init it loads a GetCouponFragment into the
 * fl_container view of its discover_fragment layout, and onSupportVisible only forwards to the
 * superclass.
 */
package com.obvario.ecstore.platform.discover;

import android.os.Bundle;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.coupon.fragment.GetCouponFragment;

public class DiscoverFragment extends BaseFragment {
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadRootFragment(R.id.fl_container,new GetCouponFragment());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_fragment;
    }
}

/*
 * Binds MyCouponHistoryFragment's tab strip, pager and title fields, and sends back-button clicks
 * to its onClick through a debouncing listener. unbind nulls target first, so it works only once
 * and a second call throws.
 */
package com.obvario.ecstore.coupon.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class MyCouponHistoryFragment_ViewBinding implements Unbinder {
    private MyCouponHistoryFragment target;

    /**
     * Kept only so unbind can detach the back button's listener.
     */
    private View view7f0902d4;

    public MyCouponHistoryFragment_ViewBinding(MyCouponHistoryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class.
        target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", SlidingTabLayout.class);
        target.myCouponsViewPager = Utils.findRequiredViewAsType(source, R.id.my_coupons, "field 'myCouponsViewPager'", ViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view7f0902d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCouponHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLy = null;
        target.myCouponsViewPager = null;
        target.tvTitle = null;

        // Detaching the listener drops its captured reference to the fragment.
        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
    }
}

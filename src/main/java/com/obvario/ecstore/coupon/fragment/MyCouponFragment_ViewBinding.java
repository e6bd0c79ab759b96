/*
 * Binds MyCouponFragment's tab strip and pager fields. It routes clicks from the back, history and
 * get-coupon views to the fragment's single onClick handler, each through a debouncing listener.
 * unbind nulls target first, so it works only once and a second call throws.
 */
package com.obvario.ecstore.coupon.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class MyCouponFragment_ViewBinding implements Unbinder {
    private MyCouponFragment target;

    /**
     * One field per clickable view, held only so unbind can detach each listener. The views
     * themselves are not fragment fields.
     */
    private View view7f0902d4;
    private View view7f09065d;
    private View view7f09065a;

    public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class.
        target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", SlidingTabLayout.class);
        target.myCouponsViewPager = Utils.findRequiredViewAsType(source, R.id.my_coupons, "field 'myCouponsViewPager'", ViewPager.class);
        View view;
        // Only the click handler uses these three views, so the error description names just the
        // method.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view7f0902d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_history, "method 'onClick'");
        view7f09065d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_get_coupon, "method 'onClick'");
        view7f09065a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCouponFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields go first, then each listener is detached. This drops the listeners' captured
        // reference to the fragment.
        target.mTabLy = null;
        target.myCouponsViewPager = null;

        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
        view7f09065d.setOnClickListener(null);
        view7f09065d = null;
        view7f09065a.setOnClickListener(null);
        view7f09065a = null;
    }
}

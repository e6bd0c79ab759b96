/*
 * Wires OrderFragment's annotated views and its back-button click handler to the inflated layout,
 * and clears them on unbind. The constructor must run before the fragment touches the views, and
 * unbind may run only once.
 */
package com.obvario.ecstore.order.myorder.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class OrderFragment_ViewBinding implements Unbinder {

    private OrderFragment target;

    /**
     * Kept separately so that unbind can detach the click listener after the target reference is
     * gone.
     */
    private View goBackView;

    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;
        View un;

        // Fails with an exception naming the field and method if the layout lacks iv_goback.
        un = Utils.findRequiredView(source, R.id.iv_goback, "field 'mGoBackLy' and method 'onClick'");
        target.mGoBackLy = un;
        goBackView = un;
        // The debouncing listener drops rapid repeat taps before forwarding to onClick, so one tap
        // triggers only one back navigation.
        un.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", SlidingTabLayout.class);

        target.mOrderListVP = Utils.findRequiredViewAsType(source, R.id.vp_order_list, "field 'mOrderListVP'", ViewPager.class);
    }

    @Override public void unbind() {
        OrderFragment target = this.target;
        // A second unbind throws, because the target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoBackLy = null;
        target.mTabLy = null;
        target.mOrderListVP = null;

        // Removing the listener stops the view from holding a reference back to the fragment.
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}

/*
 * Binds the tab layout and view pager of the old get-coupon screen into its fields and routes
 * back-button taps to the fragment's onClick. unbind clears the fields and the click listener, and
 * calling it a second time throws IllegalStateException.
 */
package com.obvario.ecstore.coupon.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class GetCouponOldFragment_ViewBinding implements Unbinder {
  private GetCouponOldFragment target;

  private View view7f0902d4;

  public GetCouponOldFragment_ViewBinding(final GetCouponOldFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", SlidingTabLayout.class);
    target.myCouponsViewPager = Utils.findRequiredViewAsType(source, R.id.my_coupons, "field 'myCouponsViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    // The back button view is kept so unbind can remove its listener, which captures the fragment.
    view7f0902d4 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GetCouponOldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
    target.myCouponsViewPager = null;

    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
  }
}

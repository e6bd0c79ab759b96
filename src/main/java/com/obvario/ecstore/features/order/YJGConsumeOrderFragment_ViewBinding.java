/*
 * Links the fragment's tab layout and pager fields to views found in the given layout, and sends
 * back-button clicks to the fragment's onClick through a debouncing listener. unbind clears these
 * references and the listener.
 */
package com.obvario.ecstore.features.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class YJGConsumeOrderFragment_ViewBinding implements Unbinder {
  private YJGConsumeOrderFragment target;

  private View view7f090202;

  public YJGConsumeOrderFragment_ViewBinding(final YJGConsumeOrderFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", SlidingTabLayout.class);
    target.mOrderListVP = Utils.findRequiredViewAsType(source, R.id.vp_order_list, "field 'mOrderListVP'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    // The back view is kept so unbind can detach its listener.
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YJGConsumeOrderFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
    target.mOrderListVP = null;

    view7f090202.setOnClickListener(null);
    view7f090202 = null;
  }
}

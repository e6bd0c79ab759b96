/*
 * Binds MyCollectionFragment's tab strip and pager fields from the root view and forwards
 * debounced back-button clicks to its onClick. The back button has no field on the fragment, so
 * only this class holds a reference to it. unbind clears both fields and the click listener.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class MyCollectionFragment_ViewBinding implements Unbinder {
  private MyCollectionFragment target;

  private View mGobackView;

  public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
    this.target = target;

    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", SlidingTabLayout.class);
    target.mOrderListVP = Utils.findRequiredViewAsType(source, R.id.vp_order_list, "field 'mOrderListVP'", ViewPager.class);
    View view;
    // The description names only the method because the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    mGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionFragment target = this.target;
    // Unbinding works once per instance; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
    target.mOrderListVP = null;

    mGobackView.setOnClickListener(null);
    mGobackView = null;
  }
}

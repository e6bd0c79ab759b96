/*
 * Connects GroupSaleOrderFragment's TabLayout and ViewPager to views from the inflated layout. It
 * routes the back button to onClick and the search button to OnClick, and unbind removes both
 * listeners and clears the fields.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obvario.ecstore.R;

public class GroupSaleOrderFragment_ViewBinding implements Unbinder {
  private GroupSaleOrderFragment target;

  /**
   * Holds the back-button view so unbind can remove its listener.
   */
  private View view2131296980;

  /**
   * Holds the search-button view for the same reason.
   */
  private View view2131297065;

  public GroupSaleOrderFragment_ViewBinding(final GroupSaleOrderFragment target,
      View source) {
    this.target = target;

    View view;
    target.mInnerTabLy = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mInnerTabLy'", TabLayout.class);
    target.mVpSaleOrder = Utils.findRequiredViewAsType(source, R.id.vp_sale_order, "field 'mVpSaleOrder'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view2131296980 = view;
    // Debounced: a click arriving too soon after a previous one is dropped before reaching
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
    view2131297065 = view;
    // Also debounced; accepted clicks go to target.OnClick, which opens the filter popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSaleOrderFragment target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInnerTabLy = null;
    target.mVpSaleOrder = null;

    // Both listeners are removed so the views no longer reference the fragment.
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
  }
}

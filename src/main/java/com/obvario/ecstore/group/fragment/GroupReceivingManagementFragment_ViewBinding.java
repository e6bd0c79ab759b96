/*
 * Connects GroupReceivingManagementFragment's tab layout and pager to views from the inflated
 * layout and routes back-button clicks to its onClick. unbind clears the fields and the listener.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class GroupReceivingManagementFragment_ViewBinding implements Unbinder {
  private GroupReceivingManagementFragment target;

  /**
   * Holds the back-button view so unbind can remove its click listener.
   */
  private View view2131296980;

  public GroupReceivingManagementFragment_ViewBinding(final GroupReceivingManagementFragment target,
      View source) {
    this.target = target;

    View view;
    target.mInnerTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'mInnerTabLy'", SlidingTabLayout.class);
    target.mVpReceive = Utils.findRequiredViewAsType(source, R.id.vp_group_receive, "field 'mVpReceive'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view2131296980 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an earlier one before
    // forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupReceivingManagementFragment target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInnerTabLy = null;
    target.mVpReceive = null;

    // Removing the listener frees the view's reference to the fragment through the anonymous
    // listener.
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
  }
}

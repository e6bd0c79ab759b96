/*
 * Binds DistributionDetailsFragment's tab bar and ViewPager from its layout and routes iv_goback
 * clicks through a debounced listener to the fragment's onClick. unbind clears all of these and
 * can run only once per instance.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class DistributionDetailsFragment_ViewBinding implements Unbinder {
  private DistributionDetailsFragment target;

  private View view2131296766;

  @UiThread
  public DistributionDetailsFragment_ViewBinding(final DistributionDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mInnerTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'mInnerTabLy'", SlidingTabLayout.class);
    target.mVpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'mVpList'", ViewPager.class);
    // The back button has no field on the fragment. The view is kept only in the private field, so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionDetailsFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInnerTabLy = null;
    target.mVpList = null;

    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}

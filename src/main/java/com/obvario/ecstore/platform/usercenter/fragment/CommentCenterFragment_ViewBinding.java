/*
 * Butter Knife binding for CommentCenterFragment. The constructor looks up the tab strip and the
 * pager by id and sends back-button clicks to target.onClick through a debouncing listener. unbind
 * clears these references and the listener; calling unbind a second time throws.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;

public class CommentCenterFragment_ViewBinding implements Unbinder {
  private CommentCenterFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View view7f0902d4;

  public CommentCenterFragment_ViewBinding(final CommentCenterFragment target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup fails with an exception if the layout has no view with this id, so a
    // layout change shows up when the view is bound.
    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f0902d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    final CommentCenterFragment target = this.target;
    // this.target is set to null below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLy = null;
    target.view_pager = null;

    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
  }
}

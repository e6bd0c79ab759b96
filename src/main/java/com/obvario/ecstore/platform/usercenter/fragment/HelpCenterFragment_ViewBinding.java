/*
 * Connects HelpCenterFragment's layout to its fields: the constructor looks up the search bar,
 * back button and list in the given root view, assigns them, and routes back-button clicks through
 * a debouncing listener to the fragment's onClick. unbind reverses this by nulling those fields
 * and removing the click listener.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class HelpCenterFragment_ViewBinding implements Unbinder {
  private HelpCenterFragment target;

  /**
   * Kept here so unbind can still remove the listener after the fragment's own field is nulled.
   */
  private View mGobackView;

  public HelpCenterFragment_ViewBinding(HelpCenterFragment target, View source) {
    this.target = target;

    target.lySearchBar = Utils.findRequiredViewAsType(source, R.id.ly_search_bar, "field 'lySearchBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'mGobackLy' and method 'onClick'");
    target.mGobackLy = view;
    mGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpCenterFragment target = this.target;
    // Unbinding works once per instance; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lySearchBar = null;
    target.mGobackLy = null;
    target.rvList = null;

    mGobackView.setOnClickListener(null);
    mGobackView = null;
  }
}

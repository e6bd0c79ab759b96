/*
 * Binds a StoreHomeFragment's view fields to views found under a source view and sends clicks on
 * the back and quick-nav icons to the fragment's onClick. unbind reverses all of it. unbind must
 * come after construction and may run only once.
 */
package com.obvario.ecstore.features.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.sticky.StickyHeadContainer;

public class StoreHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while the views are bound; unbind sets it to null, which marks the bindings
   * as cleared.
   */
  private StoreHomeFragment target;

  /**
   * Kept so unbind can detach the listener from the back icon.
   */
  private View view7f090202;

  /**
   * Kept so unbind can detach the listener from the quick-nav icon.
   */
  private View view7f090219;

  public StoreHomeFragment_ViewBinding(final StoreHomeFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, and the quoted text
    // names the field in the error.
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mStoreTV = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mStoreTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_home_rv, "field 'recyclerView'", RecyclerView.class);
    target.mStickyContainerLy = Utils.findRequiredViewAsType(source, R.id.ly_sticky, "field 'mStickyContainerLy'", StickyHeadContainer.class);
    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", CommonTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view7f090202 = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_quick_nav, "method 'onClick'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StoreHomeFragment target = this.target;
    // A second unbind throws here, before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLy = null;
    target.mStoreTV = null;
    target.recyclerView = null;
    target.mStickyContainerLy = null;
    target.mTabLy = null;

    // Detaching the listeners stops the anonymous classes from holding the fragment after
    // unbinding.
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
  }
}

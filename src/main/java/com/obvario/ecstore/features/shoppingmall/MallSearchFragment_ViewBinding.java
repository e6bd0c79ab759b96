/*
 * Connects a MallSearchFragment to its layout. Three views are stored in the fragment's fields,
 * and the back, search and more-navigation views each get a debouncing click listener that
 * forwards to the fragment's onClick. unbind clears those fields, detaches every listener and can
 * run only once.
 */
package com.obvario.ecstore.features.shoppingmall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class MallSearchFragment_ViewBinding implements Unbinder {
  private MallSearchFragment target;

  /**
   * The three click views have no fields on the fragment, so the binding keeps them itself to
   * remove their listeners in unbind.
   */
  private View mGobackView;

  private View mSearchView;

  private View mMoreQuickNavView;

  public MallSearchFragment_ViewBinding(final MallSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mTabLy'", CommonTabLayout.class);
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mMallShopListRV = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'mMallShopListRV'", RecyclerView.class);
    // Each required lookup throws if the layout lacks the id, so all three click views must exist
    // in the search layout.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    mGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    mSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_quick_nav, "method 'onClick'");
    mMoreQuickNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MallSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail at the check above.
    this.target = null;

    target.mTabLy = null;
    target.mRefreshLy = null;
    target.mMallShopListRV = null;

    mGobackView.setOnClickListener(null);
    mGobackView = null;
    mSearchView.setOnClickListener(null);
    mSearchView = null;
    mMoreQuickNavView.setOnClickListener(null);
    mMoreQuickNavView = null;
  }
}

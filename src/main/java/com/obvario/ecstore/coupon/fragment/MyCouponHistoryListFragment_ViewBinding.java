/*
 * Finds the pull-refresh container and the two lists in the given root view by id, stores them in
 * the matching fields of a MyCouponHistoryListFragment, and clears those fields again on unbind.
 */
package com.obvario.ecstore.coupon.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class MyCouponHistoryListFragment_ViewBinding implements Unbinder {
  private MyCouponHistoryListFragment target;

  /**
   * Each lookup throws, naming the field, if source lacks the id or the view there has another
   * type, so the layout must contain all three views.
   */
  public MyCouponHistoryListFragment_ViewBinding(MyCouponHistoryListFragment target, View source) {
    this.target = target;

    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.rv_coupons_list = Utils.findRequiredViewAsType(source, R.id.rv_coupons_list, "field 'rv_coupons_list'", RecyclerView.class);
    target.rv_category_filter = Utils.findRequiredViewAsType(source, R.id.rv_category_filter, "field 'rv_category_filter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCouponHistoryListFragment target = this.target;
    // A second unbind is rejected, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLy = null;
    target.rv_coupons_list = null;
    target.rv_category_filter = null;
  }
}

/*
 * Wires the coupon list screen's pull-to-refresh container, coupon list and category filter list
 * from an inflated layout into the fragment's fields, and nulls them again on unbind. Each lookup
 * fails if its view is missing or of another type.
 */
package com.obvario.ecstore.coupon.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class GetCouponListFragment_ViewBinding implements Unbinder {
  private GetCouponListFragment target;

  public GetCouponListFragment_ViewBinding(GetCouponListFragment target, View source) {
    this.target = target;

    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.rv_coupons_list = Utils.findRequiredViewAsType(source, R.id.rv_coupons_list, "field 'rv_coupons_list'", RecyclerView.class);
    target.rv_category_filter = Utils.findRequiredViewAsType(source, R.id.rv_category_filter, "field 'rv_category_filter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GetCouponListFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLy = null;
    target.rv_coupons_list = null;
    target.rv_category_filter = null;
  }
}

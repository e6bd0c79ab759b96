/*
 * Wires the fragment's annotated fields to views in the inflated layout and attaches debounced
 * click listeners to four views, all routing to onViewClick. unbind clears those fields and
 * listeners and can run only once.
 */
package com.obvario.ecstore.globalshop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class GlobalShopHomeSubGoodsFragment_ViewBinding implements Unbinder {
  private GlobalShopHomeSubGoodsFragment target;

  /**
   * Kept so unbind can detach each listener it attached.
   */
  private View llSortAllClickView;
  private View ivSwitchShowClickView;
  private View llSalesVolumeClickView;
  private View llPriceClickView;

  public GlobalShopHomeSubGoodsFragment_ViewBinding(final GlobalShopHomeSubGoodsFragment target,
      View source) {
    this.target = target;

    View view;
    // Missing views or views of the wrong type throw here; the quoted text names the field in that
    // error.
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivSortAll = Utils.findRequiredViewAsType(source, R.id.iv_sort_all, "field 'ivSortAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort_all, "field 'llSortAll' and method 'onViewClick'");
    target.llSortAll = Utils.castView(view, R.id.ll_sort_all, "field 'llSortAll'", LinearLayout.class);
    llSortAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_show, "field 'ivSwitchShow' and method 'onViewClick'");
    target.ivSwitchShow = Utils.castView(view, R.id.iv_switch_show, "field 'ivSwitchShow'", ImageView.class);
    ivSwitchShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The sales-volume and price rows get only a click listener, with no field.
    view = Utils.findRequiredView(source, R.id.ll_sales_volume, "method 'onViewClick'");
    llSalesVolumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClick'");
    llPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Built in the order tv_sort_all, tv_sales_volume, tv_price, which is the order changeSortUI
    // relies on.
    target.sortViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_sort_all, "field 'sortViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'sortViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'sortViewList'", TextView.class));
    // Up then down, matching indexes 0 and 1 in changeFilterArrow.
    target.ivFilterArrow = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_filter_up, "field 'ivFilterArrow'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_filter_down, "field 'ivFilterArrow'", ImageView.class));
  }

  @Override
  public void unbind() {
    GlobalShopHomeSubGoodsFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContainer = null;
    target.refreshLayout = null;
    target.ivSortAll = null;
    target.llSortAll = null;
    target.ivSwitchShow = null;
    target.sortViewList = null;
    target.ivFilterArrow = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through
    // them.
    llSortAllClickView.setOnClickListener(null);
    llSortAllClickView = null;
    ivSwitchShowClickView.setOnClickListener(null);
    ivSwitchShowClickView = null;
    llSalesVolumeClickView.setOnClickListener(null);
    llSalesVolumeClickView = null;
    llPriceClickView.setOnClickListener(null);
    llPriceClickView = null;
  }
}

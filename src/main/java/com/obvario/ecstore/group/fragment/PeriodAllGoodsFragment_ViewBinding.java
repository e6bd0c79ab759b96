/*
 * Connects PeriodAllGoodsFragment's fields directly to the views of its inflated layout and routes
 * seven clickable views to the fragment's single onViewClick. Because the fields are assigned
 * directly, those fragment fields cannot be private. The binder is meant to be built once per view
 * and unbound once, when that view goes away.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.TagTextView;
import com.obvario.ecstore.widget.tabBar.ScrollerTabLayout;
import com.obvario.ecstore.widget.timber.TimerWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binder for PeriodAllGoodsFragment (written by hand in the style of the generated ones: the first
 * commit has none for this class). The constructor fills the view fields and click listeners
 * from the inflated layout; unbind() releases them.
 */
public class PeriodAllGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment for the binder's lifetime; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private PeriodAllGoodsFragment target;

  /**
   * Each clickable view is kept so that unbind can remove the listener it set.
   */
  private View view_iv_goback;

  private View view_iv_cart;

  private View view_ll_merge;

  private View view_ll_sales_volume;

  private View view_ll_price;

  private View view_ll_share;

  private View view_iv_return_top;

  @UiThread
  public PeriodAllGoodsFragment_ViewBinding(final PeriodAllGoodsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type,
    // using the quoted description in the message, so a layout change fails here at bind time
    // rather than later.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.lyTabBar = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'lyTabBar'", ScrollerTabLayout.class);
    // vLine is bound without a cast, so any View type is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshLayout2 = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh_2, "field 'refreshLayout2'", SmartRefreshLayout.class);
    target.llActiveTimer = Utils.findRequiredViewAsType(source, R.id.ll_active_timer, "field 'llActiveTimer'", LinearLayout.class);
    target.lyActiveTimer = Utils.findRequiredViewAsType(source, R.id.ly_active_timer, "field 'lyActiveTimer'", TimerWidget.class);
    target.llStartGroupTime = Utils.findRequiredViewAsType(source, R.id.ll_start_group_time, "field 'llStartGroupTime'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TagTextView.class);
    target.tvDeliveryPickTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_pick_time, "field 'tvDeliveryPickTime'", TextView.class);
    target.ivReturnTop = Utils.findRequiredViewAsType(source, R.id.iv_return_top, "field 'ivReturnTop'", ImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    // List order follows the arguments (merge, sales volume, price); listFilteringNull drops
    // nulls, though required lookups throw rather than return null.
    target.sortViewList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_merge, "field 'sortViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'sortViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'sortViewList'", TextView.class));
    // Order is the up arrow, then the down arrow.
    target.ivFilterArrow = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_filter_up, "field 'ivFilterArrow'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_filter_down, "field 'ivFilterArrow'", ImageView.class));
    // All seven click targets go to the same onViewClick, which receives the clicked view and has
    // to tell them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    view_iv_goback = view;
    // DebouncingOnClickListener ignores a click that comes right after another before the main
    // thread moves on, so a double tap does not run onViewClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'onViewClick'");
    view_iv_cart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_merge, "method 'onViewClick'");
    view_ll_merge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sales_volume, "method 'onViewClick'");
    view_ll_sales_volume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClick'");
    view_ll_price = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClick'");
    view_ll_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_top, "method 'onViewClick'");
    view_iv_return_top = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodAllGoodsFragment target = this.target;
    // Throws on a second call, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so fragment code that runs after unbind sees null rather than stale
    // views.
    target.etKeyword = null;
    target.tvCartCount = null;
    target.lyTabBar = null;
    target.vLine = null;
    target.mContainerRV = null;
    target.refreshLayout = null;
    target.refreshLayout2 = null;
    target.llActiveTimer = null;
    target.lyActiveTimer = null;
    target.llStartGroupTime = null;
    target.tvStartTime = null;
    target.tvTitle = null;
    target.tvDeliveryPickTime = null;
    target.ivReturnTop = null;
    target.coordinatorLayout = null;
    target.appbarLayout = null;
    target.sortViewList = null;
    target.ivFilterArrow = null;

    // Removing the listeners cuts the path from each view back to target, so the views no longer
    // keep the fragment reachable.
    view_iv_goback.setOnClickListener(null);
    view_iv_goback = null;
    view_iv_cart.setOnClickListener(null);
    view_iv_cart = null;
    view_ll_merge.setOnClickListener(null);
    view_ll_merge = null;
    view_ll_sales_volume.setOnClickListener(null);
    view_ll_sales_volume = null;
    view_ll_price.setOnClickListener(null);
    view_ll_price = null;
    view_ll_share.setOnClickListener(null);
    view_ll_share = null;
    view_iv_return_top.setOnClickListener(null);
    view_iv_return_top = null;
  }
}

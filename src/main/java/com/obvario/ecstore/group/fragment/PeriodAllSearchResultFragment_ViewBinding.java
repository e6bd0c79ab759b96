/*
 * Wires the search-result fragment's views to its fields and routes taps on six views to its
 * single onViewClick handler. The constructor looks each view up by id in source, assigns the
 * fields the fragment reads, and sets a debouncing listener on every clickable view. It keeps its
 * own references to those clickable views so that unbind can detach their listeners. unbind then
 * clears the fragment's fields and may be called only once per binding.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class PeriodAllSearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, and that null value is how a second
   * unbind call is detected.
   */
  private PeriodAllSearchResultFragment target;

  /**
   * Clickable views are held here as well as on the target. Some of them have no field on the
   * fragment, and unbind needs all of them to remove listeners.
   */
  private View llMergeView;

  private View ivReturnTopView;

  private View ivGoback2View;

  private View ivCartView;

  private View llPriceView;

  private View llSalesVolumeView;

  public PeriodAllSearchResultFragment_ViewBinding(PeriodAllSearchResultFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing from source or the view is not of
    // the requested type, so the layout must contain every id used here.
    target.etKeyword2 = Utils.findRequiredViewAsType(source, R.id.et_keyword_2, "field 'etKeyword2'", EditText.class);
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the llMerge field and its click handler, which is why the view is
    // fetched first and then cast.
    view = Utils.findRequiredView(source, R.id.ll_merge, "field 'llMerge' and method 'onViewClick'");
    target.llMerge = Utils.castView(view, R.id.ll_merge, "field 'llMerge'", LinearLayout.class);
    llMergeView = view;
    // The debouncing listener filters rapid repeat taps. It passes the tapped view itself, so
    // onViewClick has to tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_return_top, "field 'ivReturnTop' and method 'onViewClick'");
    target.ivReturnTop = Utils.castView(view, R.id.iv_return_top, "field 'ivReturnTop'", ImageView.class);
    ivReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back, cart, price and sales-volume views are click-only. They are stored here but never
    // assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.iv_goback_2, "method 'onViewClick'");
    ivGoback2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'onViewClick'");
    ivCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClick'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sales_volume, "method 'onViewClick'");
    llSalesVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ivFilterDown is a two-element list in the order iv_filter_up then iv_filter_down, so index 0
    // is the up arrow despite the field's name.
    target.ivFilterDown = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_filter_up, "field 'ivFilterDown'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_filter_down, "field 'ivFilterDown'", ImageView.class));
    // sortViewList keeps the order merge, sales volume, price. Any code that indexes it depends on
    // this order.
    target.sortViewList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_merge, "field 'sortViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'sortViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'sortViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    PeriodAllSearchResultFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding on to views after they are unbound.
    target.etKeyword2 = null;
    target.rvContainer = null;
    target.refreshLayout = null;
    target.llMerge = null;
    target.tvCartCount = null;
    target.ivReturnTop = null;
    target.ivFilterDown = null;
    target.sortViewList = null;

    // Each listener is removed before its reference is dropped, so a late tap on a retained view
    // can no longer reach the fragment.
    llMergeView.setOnClickListener(null);
    llMergeView = null;
    ivReturnTopView.setOnClickListener(null);
    ivReturnTopView = null;
    ivGoback2View.setOnClickListener(null);
    ivGoback2View = null;
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llSalesVolumeView.setOnClickListener(null);
    llSalesVolumeView = null;
  }
}

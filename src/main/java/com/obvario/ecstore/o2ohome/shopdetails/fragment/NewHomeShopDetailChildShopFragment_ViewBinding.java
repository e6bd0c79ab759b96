/*
 * Connects a NewHomeShopDetailChildShopFragment to the views inside a root view. The constructor
 * looks up each required view by resource id, stores it in the fragment's fields, and attaches
 * click listeners that all forward to the fragment's single onViewClicked(View). The binding keeps
 * its own references to the six clickable views so that unbind() can detach their listeners. The
 * expected order is one construction followed by one unbind, after which the fragment's view
 * fields are null again.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.youth.banner.Banner;

public class NewHomeShopDetailChildShopFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private NewHomeShopDetailChildShopFragment target;

  /**
   * The clickable views are held here as well as on the fragment because ll_sort_price and
   * iv_close have no fragment field, yet unbind() still has to remove their listeners.
   */
  private View tvSortAllView;
  private View tvSortSoldView;
  private View ivOpenView;
  private View flAllKindHolderView;
  private View llSortPriceView;
  private View ivCloseView;

  /**
   * Must run on the UI thread. An id missing from source, or a view of another class, makes the
   * lookup throw with the quoted description in the message, so a layout that drops one of these
   * ids fails at bind time.
   */
  @UiThread
  public NewHomeShopDetailChildShopFragment_ViewBinding(
      final NewHomeShopDetailChildShopFragment target, View source) {
    this.target = target;

    View view;
    target.rcLeft = Utils.findRequiredViewAsType(source, R.id.rc_left, "field 'rcLeft'", RecyclerView.class);
    target.rcRight = Utils.findRequiredViewAsType(source, R.id.rc_right, "field 'rcRight'", RecyclerView.class);
    target.lyBanner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'lyBanner'", Banner.class);
    target.flPosterHolder = Utils.findRequiredViewAsType(source, R.id.fl_poster_holder, "field 'flPosterHolder'", FrameLayout.class);
    target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sort_all, "field 'tvSortAll' and method 'onViewClicked'");
    target.tvSortAll = Utils.castView(view, R.id.tv_sort_all, "field 'tvSortAll'", TextView.class);
    tvSortAllView = view;
    // All six listeners call the same onViewClicked, so the fragment has to branch on the clicked
    // view's id. The debouncing base class ignores a click that arrives before clicks are
    // re-enabled on the main thread, so a fast double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_sold, "field 'tvSortSold' and method 'onViewClicked'");
    target.tvSortSold = Utils.castView(view, R.id.tv_sort_sold, "field 'tvSortSold'", TextView.class);
    tvSortSoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price label gets no listener of its own; price-sort taps reach the fragment through the
    // ll_sort_price container bound further down.
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
    target.llSortHolder = Utils.findRequiredViewAsType(source, R.id.ll_sort_holder, "field 'llSortHolder'", LinearLayout.class);
    target.tvYouhuiMsg = Utils.findRequiredViewAsType(source, R.id.tv_youhui_msg, "field 'tvYouhuiMsg'", TextView.class);
    target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onViewClicked'");
    target.ivOpen = Utils.castView(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    ivOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flKindHolder = Utils.findRequiredViewAsType(source, R.id.fl_kind_holder, "field 'flKindHolder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_all_kind_holder, "field 'flAllKindHolder' and method 'onViewClicked'");
    target.flAllKindHolder = Utils.castView(view, R.id.fl_all_kind_holder, "field 'flAllKindHolder'", FrameLayout.class);
    flAllKindHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcAllKind = Utils.findRequiredViewAsType(source, R.id.rc_all_kind, "field 'rcAllKind'", RecyclerView.class);
    // Field and id names differ here: refreshLayout comes from R.id.refresh, and tvCurCateName
    // below comes from R.id.tv_kind_name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCurCateName = Utils.findRequiredViewAsType(source, R.id.tv_kind_name, "field 'tvCurCateName'", TextView.class);
    target.top_cate = Utils.findRequiredViewAsType(source, R.id.top_cate, "field 'top_cate'", FrameLayout.class);
    target.ly_sort = Utils.findRequiredViewAsType(source, R.id.ly_sort, "field 'ly_sort'", LinearLayout.class);
    // Bound only for its click, with no fragment field, so llSortPriceView is the one reference
    // through which the listener can be cleared.
    view = Utils.findRequiredView(source, R.id.ll_sort_price, "method 'onViewClicked'");
    llSortPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overrides must call super because of CallSuper. A second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewHomeShopDetailChildShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the fragment holds no view references after
    // unbinding and reads of these fields return null.
    target.rcLeft = null;
    target.rcRight = null;
    target.lyBanner = null;
    target.flPosterHolder = null;
    target.rcKind = null;
    target.tvSortAll = null;
    target.tvSortSold = null;
    target.tvSortPrice = null;
    target.llSortHolder = null;
    target.tvYouhuiMsg = null;
    target.ivSortPrice = null;
    target.ivOpen = null;
    target.flKindHolder = null;
    target.flAllKindHolder = null;
    target.rcAllKind = null;
    target.refreshLayout = null;
    target.tvCurCateName = null;
    target.top_cate = null;
    target.ly_sort = null;

    // Listeners are removed through the binding's own references, which also covers the two views
    // with no fragment field; each reference is then dropped.
    tvSortAllView.setOnClickListener(null);
    tvSortAllView = null;
    tvSortSoldView.setOnClickListener(null);
    tvSortSoldView = null;
    ivOpenView.setOnClickListener(null);
    ivOpenView = null;
    flAllKindHolderView.setOnClickListener(null);
    flAllKindHolderView = null;
    llSortPriceView.setOnClickListener(null);
    llSortPriceView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

/*
 * Binds the views of a shop search fragment's layout into the fragment's fields, and sends clicks
 * from five views (three sort tabs, the back icon and the search bar) to the fragment's single
 * onClick handler. The constructor looks up every view in the given root and fails if any is
 * missing. unbind later sets those fields to null and detaches the listeners. The clickable views
 * are also kept in this object's own fields, so unbind can still remove their listeners after the
 * fragment's references are cleared.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class HomeShopDetailsSearchFragment_ViewBinding implements Unbinder {
  private HomeShopDetailsSearchFragment target;

  /**
   * Held only so unbind can clear the click listener; the same view is also stored in the
   * fragment's tv_sort_all.
   */
  private View sortAllView;

  private View sortSoldView;

  private View sortPriceView;

  private View gobackView;

  private View searchView;

  public HomeShopDetailsSearchFragment_ViewBinding(final HomeShopDetailsSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source, and a wrong view class fails the same way. A layout change therefore shows up
    // at bind time rather than as a later null.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the raw view can be kept
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sort_all, "field 'tv_sort_all' and method 'onClick'");
    target.tv_sort_all = Utils.castView(view, R.id.tv_sort_all, "field 'tv_sort_all'", TextView.class);
    sortAllView = view;
    // Each debounced listener forwards to target.onClick, and the fragment tells the views apart
    // by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_sold, "field 'tv_sort_sold' and method 'onClick'");
    target.tv_sort_sold = Utils.castView(view, R.id.tv_sort_sold, "field 'tv_sort_sold'", TextView.class);
    sortSoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_price, "field 'tv_sort_price' and method 'onClick'");
    target.tv_sort_price = Utils.castView(view, R.id.tv_sort_price, "field 'tv_sort_price'", TextView.class);
    sortPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onClick'");
    target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", LinearLayout.class);
    target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
    target.flSortPrice = Utils.findRequiredViewAsType(source, R.id.fl_sort_price, "field 'flSortPrice'", FrameLayout.class);
    target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
    target.rv_classification = Utils.findRequiredViewAsType(source, R.id.rv_classification, "field 'rv_classification'", RecyclerView.class);
    // The search bar has no field on the fragment; it is bound only for its click, so searchView
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeShopDetailsSearchFragment target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyword = null;
    target.tv_sort_all = null;
    target.tv_sort_sold = null;
    target.tv_sort_price = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivGoback = null;
    target.lyTitleBar = null;
    target.ivSortPrice = null;
    target.flSortPrice = null;
    target.rcKind = null;
    target.rv_classification = null;

    // Each anonymous listener captures target, so a listener left on a view that outlives the
    // binding would keep the fragment reachable.
    sortAllView.setOnClickListener(null);
    sortAllView = null;
    sortSoldView.setOnClickListener(null);
    sortSoldView = null;
    sortPriceView.setOnClickListener(null);
    sortPriceView = null;
    gobackView.setOnClickListener(null);
    gobackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

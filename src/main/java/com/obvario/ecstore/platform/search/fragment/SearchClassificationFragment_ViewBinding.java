/*
 * Connects the fragment's view fields and its click handler to the inflated layout, and releases
 * them again. The constructor looks up each view by id, casts it, stores it in the target and
 * installs a debouncing click listener that forwards to target.onClick. unbind reverses this by
 * clearing the fields and listeners and dropping the target; it can run only once.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.SeaEditText;

public class SearchClassificationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  private SearchClassificationFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners.
   */
  private View sortAllTextView;

  private View sortAllIconView;

  private View saleNumView;

  private View previewTypeView;

  private View screenContainerView;

  private View goBackView;

  /**
   * The id names the layout view, and the description string names the field or method that needs
   * it when the lookup fails.
   */
  public SearchClassificationFragment_ViewBinding(final SearchClassificationFragment target,
      View source) {
    this.target = target;

    target.mKeywordET = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeywordET'", SeaEditText.class);
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    sortAllTextView = Utils.findRequiredView(source, R.id.tv_sort_all, "field 'tv_sort_all' and method 'onClick'");
    target.tv_sort_all = Utils.castView(sortAllTextView, R.id.tv_sort_all, "field 'tv_sort_all'", TextView.class);
    // Rapid repeated taps collapse into a single onClick call.
    sortAllTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    sortAllIconView = Utils.findRequiredView(source, R.id.iv_sort_all, "field 'iv_sort_all' and method 'onClick'");
    target.iv_sort_all = Utils.castView(sortAllIconView, R.id.iv_sort_all, "field 'iv_sort_all'", ImageView.class);
    sortAllIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    saleNumView = Utils.findRequiredView(source, R.id.tv_sale_num, "field 'tv_sale_num' and method 'onClick'");
    target.tv_sale_num = Utils.castView(saleNumView, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    saleNumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    previewTypeView = Utils.findRequiredView(source, R.id.iv_preview_type, "field 'iv_preview_type' and method 'onClick'");
    target.iv_preview_type = Utils.castView(previewTypeView, R.id.iv_preview_type, "field 'iv_preview_type'", ImageView.class);
    previewTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    screenContainerView = Utils.findRequiredView(source, R.id.screen_container, "field 'screen_container' and method 'onClick'");
    target.screen_container = Utils.castView(screenContainerView, R.id.screen_container, "field 'screen_container'", FrameLayout.class);
    screenContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back button has no field in the fragment; only its click is bound.
    goBackView = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchClassificationFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code touching these views gets null.
    target.mKeywordET = null;
    target.viewTopLine = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_sort_all = null;
    target.iv_sort_all = null;
    target.tv_sale_num = null;
    target.iv_preview_type = null;
    target.screen_container = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    sortAllTextView.setOnClickListener(null);
    sortAllTextView = null;
    sortAllIconView.setOnClickListener(null);
    sortAllIconView = null;
    saleNumView.setOnClickListener(null);
    saleNumView = null;
    previewTypeView.setOnClickListener(null);
    previewTypeView = null;
    screenContainerView.setOnClickListener(null);
    screenContainerView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

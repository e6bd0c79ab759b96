/*
 * Connects YJGGoodsSearchListFragment to its layout. The constructor looks up each required view
 * in source, fills the three view fields, and sends clicks on the keyword field, back button and
 * preview-type view to target.onClick. unbind undoes this by clearing the listeners and every
 * reference it set. It may only run once, because the cleared target makes a second call throw.
 */
package com.obvario.ecstore.features.goods;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class YJGGoodsSearchListFragment_ViewBinding implements Unbinder {
  private YJGGoodsSearchListFragment target;

  /**
   * The three click views are kept so that unbind can remove their listeners.
   */
  private View keywordView;

  private View gobackView;

  private View previewTypeView;

  /**
   * Each lookup fails if its id is missing from source, so the layout must contain all five ids
   * used here.
   */
  public YJGGoodsSearchListFragment_ViewBinding(final YJGGoodsSearchListFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_keyword, "field 'mKeywordTV' and method 'onClick'");
    target.mKeywordTV = Utils.castView(view, R.id.et_keyword, "field 'mKeywordTV'", TextView.class);
    keywordView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mGoodsListRV = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mGoodsListRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview_type, "method 'onClick'");
    previewTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YJGGoodsSearchListFragment target = this.target;
    // target is cleared on the first unbind, so calling it again is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeywordTV = null;
    target.mRefreshLy = null;
    target.mGoodsListRV = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment along with the
    // view.
    keywordView.setOnClickListener(null);
    keywordView = null;
    gobackView.setOnClickListener(null);
    gobackView = null;
    previewTypeView.setOnClickListener(null);
    previewTypeView = null;
  }
}

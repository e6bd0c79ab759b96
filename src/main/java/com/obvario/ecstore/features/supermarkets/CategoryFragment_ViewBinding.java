/*
 * Binds CategoryFragment's views and click handlers to a layout. The constructor looks up each
 * required view, stores it in the fragment's fields and routes both clickable views to onClick;
 * unbind reverses all of it.
 */
package com.obvario.ecstore.features.supermarkets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View view7f090202;

  private View view7f0902f6;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and its message names the
    // field and method.
    target.mGobackLy = Utils.findRequiredView(source, R.id.iv_goback, "field 'mGobackLy' and method 'onClick'");
    view = target.mGobackLy;
    view7f090202 = view;
    // Collapses rapid repeated clicks into one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCategoryRV = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mCategoryRV'", RecyclerView.class);
    target.mSubCategoryRV = Utils.findRequiredViewAsType(source, R.id.tv_sub_cate, "field 'mSubCategoryRV'", RecyclerView.class);
    target.mCategoryGoodsRV = Utils.findRequiredViewAsType(source, R.id.rv_category_classes_goods, "field 'mCategoryGoodsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onClick'");
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGobackLy = null;
    target.mCategoryRV = null;
    target.mSubCategoryRV = null;
    target.mCategoryGoodsRV = null;

    // The listeners are removed so the views no longer call into the fragment.
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
  }
}

/*
 * Connects the two RecyclerViews of GlobalShopHomeSubSortFragment to the inflated layout. The
 * constructor looks each one up by id and assigns it to the fragment's field, and unbind clears
 * both fields so the fragment stops holding the views.
 */
package com.obvario.ecstore.globalshop.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class GlobalShopHomeSubSortFragment_ViewBinding implements Unbinder {
  private GlobalShopHomeSubSortFragment target;

  @UiThread
  public GlobalShopHomeSubSortFragment_ViewBinding(GlobalShopHomeSubSortFragment target,
      View source) {
    this.target = target;

    target.rvLeftContainer = Utils.findRequiredViewAsType(source, R.id.rv_left_container, "field 'rvLeftContainer'", RecyclerView.class);
    target.rvRightContainer = Utils.findRequiredViewAsType(source, R.id.rv_right_container, "field 'rvRightContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalShopHomeSubSortFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeftContainer = null;
    target.rvRightContainer = null;
  }
}

/*
 * Links the fragment's annotated fields to views in the inflated layout and routes back-button
 * taps to its onClick. unbind reverses this: it clears the fields and the listener, and a second
 * call throws IllegalStateException.
 */
package com.obvario.ecstore.features.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class YJGOrderRefundFragment_ViewBinding implements Unbinder {
  private YJGOrderRefundFragment target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view8ef;

  @UiThread
  public YJGOrderRefundFragment_ViewBinding(final YJGOrderRefundFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the description string names the
    // field in that message.
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mOrderListRV = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mOrderListRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view8ef = view;
    // The debouncing listener ignores taps that follow the previous one in quick succession, so a
    // double tap runs onClick once.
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
    YJGOrderRefundFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLy = null;
    target.mOrderListRV = null;

    view8ef.setOnClickListener(null);
    view8ef = null;
  }
}

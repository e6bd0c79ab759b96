/*
 * Connects the order list fragment's two view fields to views in the inflated layout and clears
 * them again. The constructor looks up ly_pull_refresh and rv_order_list as required views of the
 * declared types. unbind works once, clearing the stored target and nulling both fields; a second
 * call throws IllegalStateException.
 */
package com.obvario.ecstore.features.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class YJGConsumeOrderListFragment_ViewBinding implements Unbinder {
  private YJGConsumeOrderListFragment target;

  @UiThread
  public YJGConsumeOrderListFragment_ViewBinding(YJGConsumeOrderListFragment target, View source) {
    this.target = target;

    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mOrderListRV = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mOrderListRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YJGConsumeOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLy = null;
    target.mOrderListRV = null;
  }
}

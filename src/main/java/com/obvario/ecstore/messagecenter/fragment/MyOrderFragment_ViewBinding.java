/*
 * Binds MyOrderFragment's pull-refresh layout and RecyclerView from the inflated view by id, and
 * nulls both on unbind. A missing id or a view of the wrong type fails at lookup, with the field
 * named in the message. unbind may run only once: it clears the target first, so a repeated call
 * throws IllegalStateException.
 */
package com.obvario.ecstore.messagecenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.lyPullRefresh = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'lyPullRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyPullRefresh = null;
    target.mRecyclerView = null;
  }
}

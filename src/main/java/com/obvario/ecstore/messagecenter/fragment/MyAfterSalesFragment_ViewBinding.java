/*
 * Connects `MyAfterSalesFragment` to its layout by looking up the refresh layout and list by id
 * and assigning them to the fragment's fields. `unbind` clears both fields and may be called once.
 */
package com.obvario.ecstore.messagecenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class MyAfterSalesFragment_ViewBinding implements Unbinder {
  private MyAfterSalesFragment target;

  public MyAfterSalesFragment_ViewBinding(MyAfterSalesFragment target, View source) {
    this.target = target;

    // Required lookups fail during binding if either id is missing from the layout.
    target.lyPullRefresh = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'lyPullRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAfterSalesFragment target = this.target;
    // `target` is nulled below, so any second `unbind` reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyPullRefresh = null;
    target.mRecyclerView = null;
  }
}

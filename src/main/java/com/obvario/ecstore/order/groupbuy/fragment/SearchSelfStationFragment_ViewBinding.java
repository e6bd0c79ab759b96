/*
 * Connects the station search fragment to its layout: the constructor looks up the refresh layout
 * and list by id into the fragment's fields and routes back-button taps to onViewClick; unbind
 * clears them and throws if called a second time.
 */
package com.obvario.ecstore.order.groupbuy.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class SearchSelfStationFragment_ViewBinding implements Unbinder {
  private SearchSelfStationFragment target;

  /**
   * The back button has no fragment field, so this reference is what lets unbind detach its
   * listener.
   */
  private View goBackView;

  public SearchSelfStationFragment_ViewBinding(final SearchSelfStationFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchSelfStationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mContainerRV = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

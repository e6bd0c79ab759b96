/*
 * Connects the fragment's ButterKnife fields and back-button click to views in the inflated
 * layout, and clears both again in unbind.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class GroupHomeSearchResultFragment_ViewBinding implements Unbinder {
  private GroupHomeSearchResultFragment target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View view2131296980;

  @UiThread
  public GroupHomeSearchResultFragment_ViewBinding(final GroupHomeSearchResultFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is missing or has the wrong type.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    view2131296980 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHomeSearchResultFragment target = this.target;
    // A second unbind throws, because target is cleared to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyword = null;
    target.rvContainer = null;
    target.refreshLayout = null;

    view2131296980.setOnClickListener(null);
    view2131296980 = null;
  }
}

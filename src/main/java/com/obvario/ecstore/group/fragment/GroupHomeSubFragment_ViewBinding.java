/*
 * Connects GroupHomeSubFragment's four BindView fields to views found by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class GroupHomeSubFragment_ViewBinding implements Unbinder {
  private GroupHomeSubFragment target;

  public GroupHomeSubFragment_ViewBinding(GroupHomeSubFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has a
    // different type, so the layout must contain all four ids.
    target.lyPullRefresh = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'lyPullRefresh'", SmartRefreshLayout.class);
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
    target.ly_empty_view = Utils.findRequiredViewAsType(source, R.id.ly_empty_view, "field 'ly_empty_view'", LinearLayout.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_description, "field 'descriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupHomeSubFragment target = this.target;
    // Unbinding is allowed only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view tree.
    target.lyPullRefresh = null;
    target.rvContainer = null;
    target.ly_empty_view = null;
    target.descriptionTv = null;
  }
}

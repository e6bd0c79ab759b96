/*
 * Butter Knife binding for CommentCenterListFragment. The constructor looks up the RecyclerView
 * and the refresh layout by id; a missing id throws. unbind sets both fields to null and fails if
 * called twice.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class CommentCenterListFragment_ViewBinding implements Unbinder {
  private CommentCenterListFragment target;

  public CommentCenterListFragment_ViewBinding(CommentCenterListFragment target, View source) {
    this.target = target;

    target.rv_comment_list = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rv_comment_list'", RecyclerView.class);
    target.mLyPullRefresh = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mLyPullRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    final CommentCenterListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call throws, which stops the same binding
    // from being cleared twice.
    this.target = null;

    target.rv_comment_list = null;
    target.mLyPullRefresh = null;
  }
}

/*
 * Binds YJGGoodsCommentListFragment's refresh layout and review list to views in its inflated
 * layout. Binding fails at bind time, naming the quoted field, if either id is missing or of
 * another type. unbind clears both fields and throws if it is called a second time.
 */
package com.obvario.ecstore.features.goods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class YJGGoodsCommentListFragment_ViewBinding implements Unbinder {
  private YJGGoodsCommentListFragment target;

  public YJGGoodsCommentListFragment_ViewBinding(YJGGoodsCommentListFragment target,
      View source) {
    this.target = target;

    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mRateListRV = Utils.findRequiredViewAsType(source, R.id.rv_rate_list, "field 'mRateListRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YJGGoodsCommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLy = null;
    target.mRateListRV = null;
  }
}

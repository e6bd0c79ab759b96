/*
 * Binds OrderChildFragment's five annotated view fields from an inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view and casts it to the field's
 * type, and unbind drops both the fragment and its views.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class OrderChildFragment_ViewBinding implements Unbinder {
  private OrderChildFragment target;

  /**
   * Each lookup fails if the id is absent or the view has another type, naming the field in the
   * message.
   */
  public OrderChildFragment_ViewBinding(OrderChildFragment target, View source) {
    this.target = target;

    target.mRcOrderList = Utils.findRequiredViewAsType(source, R.id.rc_order_list, "field 'mRcOrderList'", RecyclerView.class);
    target.mFlNoticeAllHolder = Utils.findRequiredViewAsType(source, R.id.fl_notice_all_holder, "field 'mFlNoticeAllHolder'", LinearLayout.class);
    target.mTvNoticeAll = Utils.findRequiredViewAsType(source, R.id.tv_notice_all, "field 'mTvNoticeAll'", TextView.class);
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.image_select_all, "field 'mTvSelectAll'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderChildFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no view references after unbinding.
    target.mRcOrderList = null;
    target.mFlNoticeAllHolder = null;
    target.mTvNoticeAll = null;
    target.mTvSelectAll = null;
    target.mRefreshLayout = null;
  }
}

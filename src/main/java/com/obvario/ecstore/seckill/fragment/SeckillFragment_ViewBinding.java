/*
 * Binds a SeckillFragment to its inflated layout and clears that binding later. The constructor
 * finds each required view under the given root, stores it in the fragment's fields, and routes
 * clicks on five views to the fragment's onViewClick. Those five clickable views are also kept in
 * this object so that unbind can detach their listeners. Calling unbind a second time throws.
 */
package com.obvario.ecstore.seckill.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.timber.TimerWidget;

public class SeckillFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings have already been cleared.
   */
  private SeckillFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View view7f0902f3;

  private View view7f090321;

  private View view7f0902d4;

  private View view7f090332;

  private View view7f09095e;

  public SeckillFragment_ViewBinding(final SeckillFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
    target.llBackHome = Utils.findRequiredViewAsType(source, R.id.ll_back_home, "field 'llBackHome'", LinearLayout.class);
    // The view is fetched untyped once, then cast for the field, so the field and the listener
    // share the same reference.
    view7f0902f3 = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClick'");
    target.ivMore = Utils.castView(view7f0902f3, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // DebouncingOnClickListener ignores repeat clicks for a moment after one is handled, then
    // calls doClick with the clicked view.
    view7f0902f3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view7f090321 = Utils.findRequiredView(source, R.id.iv_return_top, "field 'ivReturnTop' and method 'onViewClick'");
    target.ivReturnTop = Utils.castView(view7f090321, R.id.iv_return_top, "field 'ivReturnTop'", ImageView.class);
    view7f090321.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.svScroller = Utils.findRequiredViewAsType(source, R.id.sv_scroller, "field 'svScroller'", NestedScrollView.class);
    target.rvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'rvTimeList'", RecyclerView.class);
    target.tvActiveState = Utils.findRequiredViewAsType(source, R.id.tv_active_state, "field 'tvActiveState'", TextView.class);
    target.twRemainTimer = Utils.findRequiredViewAsType(source, R.id.tw_remain_timer, "field 'twRemainTimer'", TimerWidget.class);
    // This view and the two below get only a listener, with no fragment field. All five share one
    // handler, so onViewClick receives the clicked view.
    view7f0902d4 = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    view7f0902d4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view7f090332 = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    view7f090332.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view7f09095e = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onViewClick'");
    view7f09095e.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeckillFragment target = this.target;
    // The cleared target makes a second unbind fail loudly instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.mRefreshLy = null;
    target.mContainerRV = null;
    target.llBackHome = null;
    target.ivMore = null;
    target.ivReturnTop = null;
    target.svScroller = null;
    target.rvTimeList = null;
    target.tvActiveState = null;
    target.twRemainTimer = null;

    // Removing each listener drops the anonymous listener, which holds the fragment, from a view
    // that may outlive it.
    view7f0902f3.setOnClickListener(null);
    view7f0902f3 = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
    view7f090332.setOnClickListener(null);
    view7f090332 = null;
    view7f09095e.setOnClickListener(null);
    view7f09095e = null;
  }
}

/*
 * Binds views from CommissionManagementFragment's layout into the fragment's fields and attaches
 * click handling to five of them. The constructor looks up each view under source by id, casts it
 * to the field's type and stores it on the target. For each clickable view it also keeps the view
 * in a private field, so unbind can detach its listener later. unbind can run once per instance:
 * it drops the target link, nulls every bound field and removes each saved listener.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvario.ecstore.R;

public class CommissionManagementFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is set by the constructor and nulled by unbind, which
   * uses the null to detect a second call.
   */
  private CommissionManagementFragment target;

  /**
   * This field and the four below keep the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view2131296766;

  private View view2131297733;

  private View view2131296455;

  private View view2131296696;

  private View view2131297778;

  /**
   * Must run on the UI thread, with source as an inflated root that contains every id below. A
   * required lookup that finds no view, or a view of another type, throws instead of leaving the
   * field null, so layout changes need matching changes here.
   */
  @UiThread
  public CommissionManagementFragment_ViewBinding(final CommissionManagementFragment target,
      View source) {
    this.target = target;

    // Each clickable view goes through the same four steps: find it, cast it into the fragment
    // field, remember it for unbind, then attach the listener.
    View view;
    target.mInnerTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'mInnerTabLy'", CommonTabLayout.class);
    // Two different tab widgets are bound here: a CommonTabLayout for ly_tab_bar and a Material
    // TabLayout for tab_layout. Each one must have that exact type in the layout.
    target.OrderTabLy = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'OrderTabLy'", TabLayout.class);
    target.amount_num = Utils.findRequiredViewAsType(source, R.id.amount_num, "field 'amount_num'", TextView.class);
    target.last_month_amount = Utils.findRequiredViewAsType(source, R.id.last_month_amount, "field 'last_month_amount'", TextView.class);
    target.this_month_amount = Utils.findRequiredViewAsType(source, R.id.this_month_amount, "field 'this_month_amount'", TextView.class);
    target.sale_amount = Utils.findRequiredViewAsType(source, R.id.sale_amount, "field 'sale_amount'", TextView.class);
    target.deal_amount = Utils.findRequiredViewAsType(source, R.id.deal_amount, "field 'deal_amount'", TextView.class);
    target.expected_commission = Utils.findRequiredViewAsType(source, R.id.expected_commission, "field 'expected_commission'", TextView.class);
    // The description names both the field and the click method. It is only used in the error
    // message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onClick'");
    target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    view2131296766 = view;
    // The debounced listener ignores clicks that come in quick succession, so a fast double tap
    // fires onClick only once. All five listeners forward the clicked view to the same
    // target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", RelativeLayout.class);
    // This uses the same find, cast, remember and listen sequence as the back button, and it feeds
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.withdrawal_details_tv, "field 'withdrawalDetailsTv' and method 'onClick'");
    target.withdrawalDetailsTv = Utils.castView(view, R.id.withdrawal_details_tv, "field 'withdrawalDetailsTv'", TextView.class);
    view2131297733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.withDrawableCashText = Utils.findRequiredViewAsType(source, R.id.with_drawable_cash_text, "field 'withDrawableCashText'", TextView.class);
    target.lyAmountNum = Utils.findRequiredViewAsType(source, R.id.ly_amount_num, "field 'lyAmountNum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_button, "field 'withdrawalButton' and method 'onClick'");
    target.withdrawalButton = Utils.castView(view, R.id.withdrawal_button, "field 'withdrawalButton'", Button.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.distribution_details_tv, "field 'distributionDetailsTv' and method 'onClick'");
    target.distributionDetailsTv = Utils.castView(view, R.id.distribution_details_tv, "field 'distributionDetailsTv'", TextView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyCommissionRevenues = Utils.findRequiredViewAsType(source, R.id.ly_commission_revenues, "field 'lyCommissionRevenues'", CardView.class);
    target.reminder = Utils.findRequiredViewAsType(source, R.id.reminder, "field 'reminder'", TextView.class);
    target.lySaleAmount = Utils.findRequiredViewAsType(source, R.id.ly_sale_amount, "field 'lySaleAmount'", LinearLayout.class);
    target.lyDealAmount = Utils.findRequiredViewAsType(source, R.id.ly_deal_amount, "field 'lyDealAmount'", LinearLayout.class);
    target.lyExpectedCommission = Utils.findRequiredViewAsType(source, R.id.ly_expected_commission, "field 'lyExpectedCommission'", LinearLayout.class);
    target.teamLeaderPerformance = Utils.findRequiredViewAsType(source, R.id.team_leader_performance, "field 'teamLeaderPerformance'", CardView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // This is the last of the five clickable views. Every view saved here must also be cleared at
    // the end of unbind.
    view = Utils.findRequiredView(source, R.id.tv_order_more, "field 'tvOrderMore' and method 'onClick'");
    target.tvOrderMore = Utils.castView(view, R.id.tv_order_more, "field 'tvOrderMore'", TextView.class);
    view2131297778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.todayOrder = Utils.findRequiredViewAsType(source, R.id.today_order, "field 'todayOrder'", CardView.class);
    target.lyTabOrder = Utils.findRequiredViewAsType(source, R.id.ly_tab_order, "field 'lyTabOrder'", CardView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.viOrderList = Utils.findRequiredViewAsType(source, R.id.vi_order_list, "field 'viOrderList'", ViewPager.class);
    target.coordinatorRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_root, "field 'coordinatorRoot'", CoordinatorLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call already set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared. The binding then reads as
    // cleared, while the rest of the method can still reach the fragment.
    CommissionManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment instance no longer holds references into the old
    // view tree after its view is gone.
    target.mInnerTabLy = null;
    target.OrderTabLy = null;
    target.amount_num = null;
    target.last_month_amount = null;
    target.this_month_amount = null;
    target.sale_amount = null;
    target.deal_amount = null;
    target.expected_commission = null;
    target.ivGoback = null;
    target.login = null;
    target.lyTitleBar = null;
    target.withdrawalDetailsTv = null;
    target.withDrawableCashText = null;
    target.lyAmountNum = null;
    target.withdrawalButton = null;
    target.top = null;
    target.distributionDetailsTv = null;
    target.lyCommissionRevenues = null;
    target.reminder = null;
    target.lySaleAmount = null;
    target.lyDealAmount = null;
    target.lyExpectedCommission = null;
    target.teamLeaderPerformance = null;
    target.collapsingToolbar = null;
    target.tvOrderMore = null;
    target.todayOrder = null;
    target.lyTabOrder = null;
    target.appBar = null;
    target.viOrderList = null;
    target.coordinatorRoot = null;

    // Each listener is removed before the reference is dropped. Otherwise the old views would keep
    // listeners that still call onClick on the fragment.
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131297733.setOnClickListener(null);
    view2131297733 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131297778.setOnClickListener(null);
    view2131297778 = null;
  }
}

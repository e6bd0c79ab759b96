/*
 * Connects HomeShopProjectActivitiesFragment to its inflated layout. The constructor looks up each
 * bound view by id, checks its type, stores it in the fragment, and routes taps on the back button
 * to the fragment's onClick. unbind reverses this by clearing the fields and the listener, and a
 * second unbind throws.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;

public class HomeShopProjectActivitiesFragment_ViewBinding implements Unbinder {
  private HomeShopProjectActivitiesFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the back button.
   */
  private View view2131296980;

  public HomeShopProjectActivitiesFragment_ViewBinding(final HomeShopProjectActivitiesFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'recyclerView'", RecyclerView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.shopcard = Utils.findRequiredViewAsType(source, R.id.shopcard, "field 'shopcard'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", BadgeValueTextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    view2131296980 = view;
    // The debouncing listener ignores further taps in quick succession, so a double tap does not
    // run pop() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeShopProjectActivitiesFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.confirm = null;
    target.shopcard = null;
    target.count = null;
    target.fee = null;
    target.price = null;
    target.tip = null;

    // Removing the listener stops taps from reaching the fragment after unbind.
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
  }
}

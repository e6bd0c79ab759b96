/*
 * Binds the order-related after-sales list layout to its fragment. The constructor looks up four
 * required views and stores them on the fragment's fields, then gives the back button a debouncing
 * listener that forwards to the fragment's onClick. unbind clears those fields and the listener
 * and may run only once per binding.
 */
package com.obvario.ecstore.order.aftersales.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class OrderRelationAfterSalesListFragment_ViewBinding implements Unbinder {
  private OrderRelationAfterSalesListFragment target;

  /**
   * Kept only so unbind can detach the back button's listener, since the fragment has no field for
   * that view.
   */
  private View goBackView;

  public OrderRelationAfterSalesListFragment_ViewBinding(OrderRelationAfterSalesListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mOrderListRV = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mOrderListRV'", RecyclerView.class);
    target.ly_order_relation_sales = Utils.findRequiredViewAsType(source, R.id.ly_order_relation_sales, "field 'ly_order_relation_sales'", RelativeLayout.class);
    target.tv_order_relation_sales = Utils.findRequiredViewAsType(source, R.id.tv_order_relation_sales, "field 'tv_order_relation_sales'", TextView.class);
    // Bound only for its click method, so it is neither cast nor stored on the fragment; a missing
    // id throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderRelationAfterSalesListFragment target = this.target;
    // Copying target to a local lets the method clear this.target before nulling the fields; a
    // repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLy = null;
    target.mOrderListRV = null;
    target.ly_order_relation_sales = null;
    target.tv_order_relation_sales = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

/*
 * Attaches OrderListFragment's refresh layout and recycler view from the inflated layout, and
 * nulls them again on unbind. Neither view has a click binding, so unbind has no listener to
 * remove.
 */
package com.obvario.ecstore.order.myorder.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

/**
 * 订单列表
 */
public class OrderListFragment_ViewBinding implements Unbinder {

    private OrderListFragment target;

    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks the id or the
        // view has a different type.
        target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
        target.mOrderListRV = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mOrderListRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderListFragment target = this.target;
        // Calling unbind a second time throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLy = null;
        target.mOrderListRV = null;
    }
}

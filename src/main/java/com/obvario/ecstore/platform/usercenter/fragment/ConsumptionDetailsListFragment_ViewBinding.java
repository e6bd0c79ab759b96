/*
 * Butter Knife binding for ConsumptionDetailsListFragment. The constructor finds the pull-refresh
 * layout, the list and the back button by id in the inflated view and assigns them to the
 * fragment's fields, and unbind clears those fields again.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class ConsumptionDetailsListFragment_ViewBinding implements Unbinder {
    private ConsumptionDetailsListFragment target;

    public ConsumptionDetailsListFragment_ViewBinding(ConsumptionDetailsListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has the wrong type, and the
        // quoted field text is used in that error.
        target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
        target.mRechargeListRV = Utils.findRequiredViewAsType(source, R.id.consumption_list, "field 'mRechargeListRV'", RecyclerView.class);
        target.iv_goback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'iv_goback'", ImageView.class);

    }

    @Override
    public void unbind() {
        ConsumptionDetailsListFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLy = null;
        target.mRechargeListRV = null;
        target.iv_goback = null;
    }
}

/*
 * Butter Knife binder for RechargeBillListFragment: it fills the fragment's three view fields from
 * the inflated layout and clears them again in unbind. It attaches no listeners; the fragment sets
 * the back button's listener itself.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class RechargeBillListFragment_ViewBinding implements Unbinder {
    private RechargeBillListFragment target;

    @UiThread
    public RechargeBillListFragment_ViewBinding(RechargeBillListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout change surfaces at bind time.
        target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
        target.mRechargeListRV = Utils.findRequiredViewAsType(source, R.id.recharge_list, "field 'mRechargeListRV'", RecyclerView.class);
        target.iv_goback = Utils.findRequiredViewAsType(source, R.id.iv_goback,"field 'iv_goback'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeBillListFragment target = this.target;
        // Unbinding is one-shot: target is nulled below, so a second call reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.mRefreshLy = null;
        target.mRechargeListRV = null;
        target.iv_goback = null;
    }
}

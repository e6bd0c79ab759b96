/*
 * Butter Knife binding for GroupReciverChildFragment. The constructor assigns the list and the
 * pull-refresh layout from the inflated view by id, and unbind clears both fields.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class GroupReciverChildFragment_ViewBinding implements Unbinder {
    private GroupReciverChildFragment target;

    public GroupReciverChildFragment_ViewBinding(GroupReciverChildFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has the wrong type, and the
        // quoted text names the field in that error.
        target.mRcGroupReceiveList = Utils.findRequiredViewAsType(source, R.id.rc_gruop_revecive_list, "field 'mRcGroupReceiveList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GroupReciverChildFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcGroupReceiveList = null;
        target.mRefreshLayout = null;
    }
}

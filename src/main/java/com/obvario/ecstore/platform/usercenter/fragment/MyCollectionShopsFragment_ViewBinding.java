/*
 * ButterKnife binding for MyCollectionShopsFragment. The constructor finds the list and refresh
 * layout in the root view and assigns them to the fragment's fields, failing if either id is
 * missing or has the wrong type. unbind clears those fields and the target, so a second call
 * throws.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class MyCollectionShopsFragment_ViewBinding implements Unbinder {
    private MyCollectionShopsFragment target;

    public MyCollectionShopsFragment_ViewBinding(MyCollectionShopsFragment target, View source) {
        this.target = target;

        target.rv_shops_list = Utils.findRequiredViewAsType(source, R.id.rv_shops_list, "field 'rv_shops_list'", RecyclerView.class);
        target.ly_pull_refresh = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'ly_pull_refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyCollectionShopsFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_shops_list = null;
        target.ly_pull_refresh = null;
    }
}

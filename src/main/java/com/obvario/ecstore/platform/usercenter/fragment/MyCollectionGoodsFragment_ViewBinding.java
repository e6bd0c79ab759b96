/*
 * Binds the fragment's list and refresh-layout fields to views found by id in the given root, and
 * clears them in unbind. ButterKnife's findRequiredViewAsType fails when a view is absent or of
 * another type.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class MyCollectionGoodsFragment_ViewBinding implements Unbinder {

    private MyCollectionGoodsFragment target;

    @UiThread
    public MyCollectionGoodsFragment_ViewBinding(MyCollectionGoodsFragment target, View source) {
        this.target = target;

        target.rv_goods_list = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rv_goods_list'", RecyclerView.class);
        target.ly_pull_refresh = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'ly_pull_refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final MyCollectionGoodsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the IllegalStateException branch
        // instead of nulling the fields again.
        this.target = null;

        target.rv_goods_list = null;
        target.ly_pull_refresh = null;
    }
}

/*
 * Looks up the list fragment's RecyclerView and SmartRefreshLayout in the inflated view, assigns
 * them to its fields, and clears them again on unbind.
 */
package com.obvario.ecstore.features.order;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Hand-written ButterKnife binding of YJGOrderListFragment (the processor does not run): its @BindView fields. */
public class YJGOrderListFragment_ViewBinding implements Unbinder {
    private YJGOrderListFragment target;

    @UiThread
    public YJGOrderListFragment_ViewBinding(YJGOrderListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another class; its
        // message names the field.
        target.mOrderListRV = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mOrderListRV'", RecyclerView.class);
        target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        YJGOrderListFragment target = this.target;
        // A second unbind throws because the first one set target to null, so each binding covers
        // exactly one view lifetime.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mOrderListRV = null;
        target.mRefreshLy = null;
    }
}

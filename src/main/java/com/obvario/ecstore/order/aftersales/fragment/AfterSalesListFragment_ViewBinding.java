// ButterKnife binding of AfterSalesListFragment, written by hand in the style of the generated
// ones (the annotation processor does not run in this build): its @BindView fields and listeners.
package com.obvario.ecstore.order.aftersales.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Wires AfterSalesListFragment's order list, pull-to-refresh layout and back button from an
 * inflated view, and unbind undoes it; the constructor runs once per inflated view, before the
 * fragment reads those fields.
 */
public class AfterSalesListFragment_ViewBinding implements Unbinder {

    private AfterSalesListFragment target;

    /**
     * Kept only so unbind can detach the click listener from the back button.
     */
    private View viewIvGoback;

    public AfterSalesListFragment_ViewBinding(final AfterSalesListFragment target, View source) {
        this.target = target;
        View view;
        target.mOrderListRV = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mOrderListRV'", RecyclerView.class);
        target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        viewIvGoback = view;
        // The debouncing listener collapses taps that arrive before the first one has been handled
        // into one call of target.onClick, which receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AfterSalesListFragment target = this.target;
        // A second call to unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and removing the listener stop the fragment and the old view tree
        // from keeping each other alive once the view is gone.
        target.mOrderListRV = null;
        target.mRefreshLy = null;
        viewIvGoback.setOnClickListener(null);
        viewIvGoback = null;
    }
}

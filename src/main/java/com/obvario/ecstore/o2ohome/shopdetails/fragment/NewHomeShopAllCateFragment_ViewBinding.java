/*
 * Connects NewHomeShopAllCateFragment to its inflated layout. The constructor finds each required
 * view by id, stores typed references in the fragment, and attaches debounced listeners. All of
 * them forward to the single onViewClicked method, which must tell the views apart by their id.
 * Each clickable view is also kept in a private field, so that unbind can detach its listener
 * after nulling the fragment's fields.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

public class NewHomeShopAllCateFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as already
     * released.
     */
    private NewHomeShopAllCateFragment target;

    /**
     * One field per clickable view, held only so unbind can remove its listener. Five of these
     * views also back fragment fields and four do not.
     */
    private View view2131297469;

    private View view2131297479;

    private View view2131297061;

    private View view2131297777;

    private View view2131297308;

    private View view2131297212;

    private View view2131296920;

    private View view2131297177;

    private View view2131297102;

    /**
     * Every view must exist in source with the expected type, or the lookup throws and leaves the
     * fragment with only the fields assigned before the failure.
     */
    public NewHomeShopAllCateFragment_ViewBinding(final NewHomeShopAllCateFragment target, View source) {
        this.target = target;

        View view;
        target.rcLeft = Utils.findRequiredViewAsType(source, R.id.rc_left, "field 'rcLeft'", RecyclerView.class);
        target.rcRight = Utils.findRequiredViewAsType(source, R.id.rc_right, "field 'rcRight'", RecyclerView.class);
        target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
        // For a view that is both a field and a click target, findRequiredView fetches it once and
        // castView checks its type. The same instance is therefore stored and listened to.
        view = Utils.findRequiredView(source, R.id.tv_sort_all, "field 'tvSortAll' and method 'onViewClicked'");
        target.tvSortAll = Utils.castView(view, R.id.tv_sort_all, "field 'tvSortAll'", TextView.class);
        view2131297469 = view;
        // Taps pass the tapped view to onViewClicked; the debouncing wrapper ignores taps in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sort_sold, "field 'tvSortSold' and method 'onViewClicked'");
        target.tvSortSold = Utils.castView(view, R.id.tv_sort_sold, "field 'tvSortSold'", TextView.class);
        view2131297479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The price label is only referenced here. Taps for price sorting are caught on
        // ll_sort_price further down.
        target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
        target.llSortHolder = Utils.findRequiredViewAsType(source, R.id.ll_sort_holder, "field 'llSortHolder'", LinearLayout.class);
        target.tvYouhuiMsg = Utils.findRequiredViewAsType(source, R.id.tv_youhui_msg, "field 'tvYouhuiMsg'", TextView.class);
        target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onViewClicked'");
        target.ivOpen = Utils.castView(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        view2131297061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // flKindHolder is only referenced, while flAllKindHolder below also takes taps.
        target.flKindHolder = Utils.findRequiredViewAsType(source, R.id.fl_kind_holder, "field 'flKindHolder'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_all_kind_holder, "field 'flAllKindHolder' and method 'onViewClicked'");
        target.flAllKindHolder = Utils.castView(view, R.id.fl_all_kind_holder, "field 'flAllKindHolder'", FrameLayout.class);
        view2131297777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcAllKind = Utils.findRequiredViewAsType(source, R.id.rc_all_kind, "field 'rcAllKind'", RecyclerView.class);
        // Field and id names differ here: refreshLayout maps to the id refresh and tvCurCateName
        // to tv_kind_name.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvCurCateName = Utils.findRequiredViewAsType(source, R.id.tv_kind_name, "field 'tvCurCateName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_to_home, "field 'go_to_home' and method 'onViewClicked'");
        target.go_to_home = Utils.castView(view, R.id.go_to_home, "field 'go_to_home'", TextView.class);
        view2131297308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.top_cate = Utils.findRequiredViewAsType(source, R.id.top_cate, "field 'top_cate'", FrameLayout.class);
        target.ly_sort = Utils.findRequiredViewAsType(source, R.id.ly_sort, "field 'ly_sort'", LinearLayout.class);
        target.support_reservation = Utils.findRequiredViewAsType(source, R.id.support_reservation, "field 'support_reservation'", LinearLayout.class);
        target.tv_support_time = Utils.findRequiredViewAsType(source, R.id.tv_support_time, "field 'tv_support_time'", TextView.class);
        // From here on the views are click-only. They get listeners but no fragment field, so the
        // fragment cannot reach them directly.
        view = Utils.findRequiredView(source, R.id.ll_sort_price, "method 'onViewClicked'");
        view2131297212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131296920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131297177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_search, "method 'onViewClicked'");
        view2131297102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The fragment's fields are nulled first, then each stored view loses its listener, so no
     * later tap reaches the fragment.
     */
    @Override
    public void unbind() {
        NewHomeShopAllCateFragment target = this.target;
        // A second call throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcLeft = null;
        target.rcRight = null;
        target.rcKind = null;
        target.tvSortAll = null;
        target.tvSortSold = null;
        target.tvSortPrice = null;
        target.llSortHolder = null;
        target.tvYouhuiMsg = null;
        target.ivSortPrice = null;
        target.ivOpen = null;
        target.flKindHolder = null;
        target.flAllKindHolder = null;
        target.rcAllKind = null;
        target.refreshLayout = null;
        target.tvCurCateName = null;
        target.go_to_home = null;
        target.top_cate = null;
        target.ly_sort = null;
        target.support_reservation = null;
        target.tv_support_time = null;

        view2131297469.setOnClickListener(null);
        view2131297469 = null;
        view2131297479.setOnClickListener(null);
        view2131297479 = null;
        view2131297061.setOnClickListener(null);
        view2131297061 = null;
        view2131297777.setOnClickListener(null);
        view2131297777 = null;
        view2131297308.setOnClickListener(null);
        view2131297308 = null;
        view2131297212.setOnClickListener(null);
        view2131297212 = null;
        view2131296920.setOnClickListener(null);
        view2131296920 = null;
        view2131297177.setOnClickListener(null);
        view2131297177 = null;
        view2131297102.setOnClickListener(null);
        view2131297102 = null;
    }
}

/*
 * Finds SearchAllFragment's views in a root view and assigns ten of its fields: the goods list,
 * the pull-to-refresh layout, sort and sale controls, iv_preview_type, the cart icon and badge,
 * iv_top and screen_container. Seven of these also get debounced click listeners that forward to
 * the fragment's single onClick, which branches on view id. recyclerView, refreshLayout and
 * tv_cart_badge are bound without listeners. unbind nulls all ten fields and detaches the seven
 * listeners. A second unbind throws IllegalStateException.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;

public class SearchAllFragment_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind uses null to reject a repeated call.
     */
    private SearchAllFragment target;

    /**
     * Each of these seven holds a clickable view only so unbind can remove its listener; they are
     * not used otherwise.
     */
    private View viewcf3;
    private View viewd1f;
    private View view90b;
    private View viewcd6;
    private View viewd0b;
    private View viewd6d;
    private View viewd08;

    public SearchAllFragment_ViewBinding(final SearchAllFragment target, View source) {
        this.target = target;

        View view;
        // The list and the refresh layout are looked up by type only; any interaction with them is
        // set up by the fragment itself.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Field-and-click views are first found as plain Views, stored in their field through a
        // cast, then kept in a local holder for unbind.
        view = Utils.findRequiredView(source, R.id.tv_sort_all, "field 'tv_sort_all' and method 'onClick'");
        target.tv_sort_all = Utils.castView(view, R.id.tv_sort_all, "field 'tv_sort_all'", TextView.class);
        viewcf3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sort_all, "field 'iv_sort_all' and method 'onClick'");
        target.iv_sort_all = Utils.castView(view, R.id.iv_sort_all, "field 'iv_sort_all'", ImageView.class);
        viewd1f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sale_num, "field 'tv_sale_num' and method 'onClick'");
        target.tv_sale_num = Utils.castView(view, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
        view90b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_preview_type, "field 'iv_preview_type' and method 'onClick'");
        target.iv_preview_type = Utils.castView(view, R.id.iv_preview_type, "field 'iv_preview_type'", ImageView.class);
        viewcd6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cart, "field 'iv_cart' and method 'onClick'");
        target.iv_cart = Utils.castView(view, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
        viewd0b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The badge is a BadgeValueTextView and is looked up without a listener, unlike iv_cart
        // next to it.
        target.tv_cart_badge = Utils.findRequiredViewAsType(source, R.id.tv_cart_badge, "field 'tv_cart_badge'", BadgeValueTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onClick'");
        target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
        viewd6d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // screen_container is bound as a FrameLayout; a different view type at this id makes the
        // cast fail when the binding is built.
        view = Utils.findRequiredView(source, R.id.screen_container, "field 'screen_container' and method 'onClick'");
        target.screen_container = Utils.castView(view, R.id.screen_container, "field 'screen_container'", FrameLayout.class);
        viewd08 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchAllFragment target = this.target;
        // Fails fast on a repeated call, before the field and listener clearing below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree once it is no
        // longer in use.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tv_sort_all = null;
        target.iv_sort_all = null;
        target.tv_sale_num = null;
        target.iv_preview_type = null;
        target.iv_cart = null;
        target.tv_cart_badge = null;
        target.iv_top = null;
        target.screen_container = null;

        // Listeners are removed in the same order they were set, one per holder field, and each
        // holder is then released.
        viewcf3.setOnClickListener(null);
        viewcf3 = null;
        viewd1f.setOnClickListener(null);
        viewd1f = null;
        view90b.setOnClickListener(null);
        view90b = null;
        viewcd6.setOnClickListener(null);
        viewcd6 = null;
        viewd0b.setOnClickListener(null);
        viewd0b = null;
        viewd6d.setOnClickListener(null);
        viewd6d = null;
        viewd08.setOnClickListener(null);
        viewd08 = null;
    }
}

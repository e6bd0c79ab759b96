/*
 * Connects a SearchYouXuanFragment to the views of its inflated layout. The constructor finds each
 * view by id under source and stores eleven of them in the fragment's fields. It gives six a
 * debounced click listener, and all six forward to the fragment's one onClick. unbind undoes this:
 * it clears the fields and removes each listener, and it throws if called a second time.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.widget.BadgeValueTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

/**
 * Binds the selected-goods search tab's list, sort and filter bar, top and cart buttons, and routes their clicks to onClick.
 */
public class SearchYouXuanFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being filled. unbind nulls it so that a repeated unbind can be detected.
     */
    private SearchYouXuanFragment target;

    /**
     * The six click targets are kept so unbind can remove their listeners; ll_merge is among them
     * although the fragment has no field for it.
     */
    private View view_iv_cart;
    private View view_iv_top;
    private View view_ll_filter;
    private View view_ll_merge;
    private View view_ll_shop;
    private View view_tv_fenlei;

    /**
     * Each required lookup throws IllegalStateException naming the missing field or method when
     * source has no view with that id. A layout lacking any of these views therefore fails while
     * binding, not later through a null field.
     */
    public SearchYouXuanFragment_ViewBinding(final SearchYouXuanFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        // ll_shop is both stored on the fragment as a LinearLayout and made clickable. castView
        // throws IllegalStateException if the layout's view has another type.
        view = Utils.findRequiredView(source, R.id.ll_shop, "field 'll_shop' and method 'onClick'");
        target.ll_shop = Utils.castView(view, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
        view_ll_shop = view;
        // The debouncing listener ignores a tap that arrives before the previous debounced tap has
        // been released on the main thread, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'onClick'");
        target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
        view_ll_filter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fenlei, "field 'tv_fenlei' and method 'onClick'");
        target.tv_fenlei = Utils.castView(view, R.id.tv_fenlei, "field 'tv_fenlei'", TextView.class);
        view_tv_fenlei = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onClick'");
        target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
        view_iv_top = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cart, "field 'iv_cart' and method 'onClick'");
        target.iv_cart = Utils.castView(view, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
        view_iv_cart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views, tv_near included, are bound as fields only and get no click listener.
        target.tv_merge = Utils.findRequiredViewAsType(source, R.id.tv_merge, "field 'tv_merge'", TextView.class);
        target.tv_cart_badge = Utils.findRequiredViewAsType(source, R.id.tv_cart_badge, "field 'tv_cart_badge'", BadgeValueTextView.class);
        target.tv_near = Utils.findRequiredViewAsType(source, R.id.tv_near, "field 'tv_near'", TextView.class);
        target.iv_merge = Utils.findRequiredViewAsType(source, R.id.iv_merge, "field 'iv_merge'", ImageView.class);
        // ll_merge is bound last, and for its click only.
        view = Utils.findRequiredView(source, R.id.ll_merge, "method 'onClick'");
        view_ll_merge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is taken and the field cleared first, so a second unbind throws rather than
        // running the clearing again.
        SearchYouXuanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.ll_shop = null;
        target.ll_filter = null;
        target.tv_fenlei = null;
        target.iv_top = null;
        target.iv_cart = null;
        target.tv_merge = null;
        target.tv_cart_badge = null;
        target.tv_near = null;
        target.iv_merge = null;

        // Listeners are removed in field order, not binding order, and each of the six is cleared.
        // A view left with its listener would still hold the fragment through the captured target.
        view_iv_cart.setOnClickListener(null);
        view_iv_cart = null;
        view_iv_top.setOnClickListener(null);
        view_iv_top = null;
        view_ll_filter.setOnClickListener(null);
        view_ll_filter = null;
        view_ll_merge.setOnClickListener(null);
        view_ll_merge = null;
        view_ll_shop.setOnClickListener(null);
        view_ll_shop = null;
        view_tv_fenlei.setOnClickListener(null);
        view_tv_fenlei = null;
    }
}

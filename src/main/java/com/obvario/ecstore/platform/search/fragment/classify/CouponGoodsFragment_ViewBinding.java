/*
 * Connects a CouponGoodsFragment to its layout. It fills the fragment's fields for the list, the
 * refresh layout, the keyword box, the sort and filter bar, the tip texts and the cart bar. It
 * also attaches listeners to seven views, and all of them call the same onClick with the clicked
 * view. That view is the only thing that tells the clicks apart. Five of those views are also
 * fragment fields, while iv_goback and tv_search are held only here. unbind clears the fragment's
 * fields first and then detaches and drops every listener.
 */
package com.obvario.ecstore.platform.search.fragment.classify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;

/**
 * Binds the coupon goods page's list, sort and filter bar, tip and cart bar, and routes their clicks to onClick.
 */
public class CouponGoodsFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. unbind uses a null value to refuse a second call.
     */
    private CouponGoodsFragment target;

    /**
     * unbind needs these to detach the listeners. Only iv_goback and tv_search have no matching
     * fragment field.
     */
    private View view_iv_goback;
    private View view_iv_zonghe;
    private View view_ll_sale_num;
    private View view_ll_filter;
    private View view_tv_go_cart;
    private View view_tv_zonghe;
    private View view_tv_search;

    public CouponGoodsFragment_ViewBinding(final CouponGoodsFragment target, View source) {
        this.target = target;

        View view;
        // Bound as EditText. If the view at et_keyword is only a TextView, this lookup throws
        // IllegalStateException.
        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        // One lookup serves both the typed field and the listener. If the view is not an
        // ImageView, castView throws before the listener is attached, so no half-wired view
        // remains.
        view = Utils.findRequiredView(source, R.id.iv_zonghe, "field 'iv_zonghe' and method 'onClick'");
        target.iv_zonghe = Utils.castView(view, R.id.iv_zonghe, "field 'iv_zonghe'", ImageView.class);
        view_iv_zonghe = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread runs the re-enable it posts. A fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_cart, "field 'tv_go_cart' and method 'onClick'");
        target.tv_go_cart = Utils.castView(view, R.id.tv_go_cart, "field 'tv_go_cart'", TextView.class);
        view_tv_go_cart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are only displayed and receive no clicks. They are looked up by type alone.
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_huangou = Utils.findRequiredViewAsType(source, R.id.tv_huangou, "field 'tv_huangou'", TextView.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        // ll_zonghe gets no listener here. Clicks in the sort bar reach onClick only through
        // tv_zonghe, iv_zonghe and ll_sale_num.
        target.ll_zonghe = Utils.findRequiredViewAsType(source, R.id.ll_zonghe, "field 'll_zonghe'", LinearLayout.class);
        // The field and the listener refer to the same view object, so both must keep the same id.
        view = Utils.findRequiredView(source, R.id.tv_zonghe, "field 'tv_zonghe' and method 'onClick'");
        target.tv_zonghe = Utils.castView(view, R.id.tv_zonghe, "field 'tv_zonghe'", TextView.class);
        view_tv_zonghe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sale_num, "field 'll_sale_num' and method 'onClick'");
        target.ll_sale_num = Utils.castView(view, R.id.ll_sale_num, "field 'll_sale_num'", LinearLayout.class);
        view_ll_sale_num = view;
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
        // Wired for the click only. The description names just the method, so an error message for
        // a missing back button mentions onClick.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view_iv_goback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last lookup. If it fails, the six listeners above stay attached and no
        // binding is returned to unbind them.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        view_tv_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local before it is nulled, so a repeated call finds null and
        // throws.
        CouponGoodsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, fragment code that touches these fields sees null instead of views
        // from the destroyed layout.
        target.et_keyword = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.iv_zonghe = null;
        target.tv_go_cart = null;
        target.tv_total_price = null;
        target.tv_desc = null;
        target.tv_title = null;
        target.tv_time = null;
        target.tv_huangou = null;
        target.ll_tip = null;
        target.ll_zonghe = null;
        target.tv_zonghe = null;
        target.ll_sale_num = null;
        target.ll_filter = null;

        // Each listener holds the fragment through its captured parameter. Clearing it breaks that
        // link while the view may still exist.
        view_iv_goback.setOnClickListener(null);
        view_iv_goback = null;
        view_iv_zonghe.setOnClickListener(null);
        view_iv_zonghe = null;
        view_ll_sale_num.setOnClickListener(null);
        view_ll_sale_num = null;
        view_ll_filter.setOnClickListener(null);
        view_ll_filter = null;
        view_tv_go_cart.setOnClickListener(null);
        view_tv_go_cart = null;
        view_tv_zonghe.setOnClickListener(null);
        view_tv_zonghe = null;
        // The last listener is removed. After this, this object holds no view and no fragment.
        view_tv_search.setOnClickListener(null);
        view_tv_search = null;
    }
}

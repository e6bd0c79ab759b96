/*
 * Connects ServiceCheckoutFragment to its inflated layout. The constructor finds each required
 * view by id, assigns it to the matching fragment field, and attaches debouncing click listeners
 * that pass the four clickable views to target.onClick. unbind reverses all of this and may run
 * only once.
 */
package com.obvario.ecstore.order.service.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.layout.BottomSubmitLayout;
import com.obvario.ecstore.order.layout.CouponLayout;
import com.obvario.ecstore.order.layout.GoodsTotalLayout;
import com.obvario.ecstore.order.layout.NewComersLayout;
import com.obvario.ecstore.order.layout.PromotionLayout;

public class ServiceCheckoutFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a second unbind then throws.
     */
    private ServiceCheckoutFragment target;

    /**
     * The four clickable views are kept only so that unbind can remove their listeners.
     */
    private View view7f090982;
    private View view7f0902d4;
    private View view7f09098f;
    private View view7f09038b;

    public ServiceCheckoutFragment_ViewBinding(final ServiceCheckoutFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has the wrong type,
        // and the message names the field.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'rvShopList'", RecyclerView.class);
        target.gtlGoodsTotal = Utils.findRequiredViewAsType(source, R.id.gtl_goods_total, "field 'gtlGoodsTotal'", GoodsTotalLayout.class);
        target.clCoupons = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupons'", CouponLayout.class);
        target.nclNewComers = Utils.findRequiredViewAsType(source, R.id.ncl_new_comers, "field 'nclNewComers'", NewComersLayout.class);
        target.plPromotion = Utils.findRequiredViewAsType(source, R.id.pl_promotion, "field 'plPromotion'", PromotionLayout.class);
        // tv_choice_mobile is both a field and a click target, so it is found once, then cast for
        // the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_choice_mobile, "field 'tvChoiceMobile' and method 'onClick'");
        target.tvChoiceMobile = Utils.castView(view, R.id.tv_choice_mobile, "field 'tvChoiceMobile'", TextView.class);
        view7f090982 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // handled, which stops double taps from opening pages twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bslSubmit = Utils.findRequiredViewAsType(source, R.id.bsl_submit, "field 'bslSubmit'", BottomSubmitLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        // The back, commit and coupon views are found only for their listeners, so no fragment
        // field is assigned for them.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view7f0902d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        view7f09098f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choice_coupons, "method 'onClick'");
        view7f09038b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceCheckoutFragment target = this.target;
        // Clearing target first makes any later unbind call fail immediately instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.rvShopList = null;
        target.gtlGoodsTotal = null;
        target.clCoupons = null;
        target.nclNewComers = null;
        target.plPromotion = null;
        target.tvChoiceMobile = null;
        target.bslSubmit = null;
        target.emptyView = null;

        // The listeners are removed so that these views no longer hold references to the fragment
        // after unbinding.
        view7f090982.setOnClickListener(null);
        view7f090982 = null;
        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
        view7f09098f.setOnClickListener(null);
        view7f09098f = null;
        view7f09038b.setOnClickListener(null);
        view7f09038b = null;
    }
}

/*
 * Wires CouponDetailFragment to its layout: finds each required view by id, casts it into the
 * matching field, and attaches debounced click listeners that call the two onViewClicked
 * overloads. unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.obvario.ecstore.coupon.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class CouponDetailFragment_ViewBinding implements Unbinder {
    private CouponDetailFragment target;

    /**
     * Both clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View viewGoback;
    private View viewGetCoupon;

    public CouponDetailFragment_ViewBinding(final CouponDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent from the layout.
        // The back arrow forwards the tapped view to onViewClicked(View).
        view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onViewClicked'");
        target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        viewGoback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", RelativeLayout.class);
        target.tvShopNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tvShopNum'", TextView.class);
        target.cardUseShop = Utils.findRequiredViewAsType(source, R.id.card_use_shop, "field 'cardUseShop'", CardView.class);
        target.tvCouponsRule = Utils.findRequiredViewAsType(source, R.id.tv_coupons_rule, "field 'tvCouponsRule'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvCouponsUse = Utils.findRequiredViewAsType(source, R.id.tv_coupons_use, "field 'tvCouponsUse'", TextView.class);
        // The claim button calls the no-argument onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onViewClicked'");
        target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
        viewGetCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final CouponDetailFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoback = null;
        target.lyTitleBar = null;
        target.tvShopNum = null;
        target.cardUseShop = null;
        target.tvCouponsRule = null;
        target.llRoot = null;
        target.tvCouponsUse = null;
        target.tvGetCoupon = null;

        // Listeners are removed so the views no longer hold a reference back to the fragment.
        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewGetCoupon.setOnClickListener(null);
        viewGetCoupon = null;
    }
}

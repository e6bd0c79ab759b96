/*
 * Connects GetCouponFragment's annotated fields to the views found by id under source. It also
 * attaches click listeners on iv_goback and ll_bottom_holder that forward to the fragment's
 * onClick. The constructor does all binding, and unbind reverses it: it nulls every field,
 * detaches both listeners and marks the binding cleared, so unbind can succeed only once.
 */
package com.obvario.ecstore.coupon.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class GetCouponFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null to mark the binding as cleared.
     */
    private GetCouponFragment target;
    /**
     * Holds the iv_goback view so unbind can detach its listener.
     */
    private View view7f0902d4;
    /**
     * Holds the ll_bottom_holder view so unbind can detach its listener.
     */
    private View view7f090384;

    public GetCouponFragment_ViewBinding(final GetCouponFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails when the id is missing from source or the view has another type, and
        // the quoted field name identifies it in that error.
        target.cv_coupons_online = Utils.findRequiredViewAsType(source, R.id.cv_coupons_online, "field 'cv_coupons_online'", CardView.class);
        target.cv_coupons_currency = Utils.findRequiredViewAsType(source, R.id.cv_coupons_currency, "field 'cv_coupons_currency'", CardView.class);
        target.cv_coupons_offline = Utils.findRequiredViewAsType(source, R.id.cv_coupons_offline, "field 'cv_coupons_offline'", CardView.class);
        target.rl_online_coupons = Utils.findRequiredViewAsType(source, R.id.rl_online_coupons, "field 'rl_online_coupons'", RecyclerView.class);
        target.rl_currency_coupons = Utils.findRequiredViewAsType(source, R.id.rl_currency_coupons, "field 'rl_currency_coupons'", RecyclerView.class);
        target.rl_offline_coupons = Utils.findRequiredViewAsType(source, R.id.rl_offline_coupons, "field 'rl_offline_coupons'", RecyclerView.class);
        target.my_coupons_num = Utils.findRequiredViewAsType(source, R.id.my_coupons_num, "field 'my_coupons_num'", TextView.class);
        target.load_end_view = Utils.findRequiredViewAsType(source, R.id.load_end_view, "field 'load_end_view'", RelativeLayout.class);
        target.ly_empty_view = Utils.findRequiredViewAsType(source, R.id.ly_empty_view, "field 'ly_empty_view'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view7f0902d4 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one fast
        // double tap does not pop or open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bottom_holder, "method 'onClick'");
        view7f090384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GetCouponFragment target = this.target;
        // A second call to unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv_coupons_online = null;
        target.cv_coupons_currency = null;
        target.cv_coupons_offline = null;
        target.rl_online_coupons = null;
        target.rl_currency_coupons = null;
        target.rl_offline_coupons = null;
        target.my_coupons_num = null;
        target.load_end_view = null;
        target.ly_empty_view = null;
        target.image = null;

        // Removing the listeners stops the views from keeping the fragment reachable after unbind.
        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
        view7f090384.setOnClickListener(null);
        view7f090384 = null;
    }
}

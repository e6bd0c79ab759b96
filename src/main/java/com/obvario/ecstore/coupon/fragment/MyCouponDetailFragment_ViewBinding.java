/*
 * Binds the coupon detail screen's views into MyCouponDetailFragment's fields by looking each one
 * up by id in the given root view. It also wires the back button to the fragment's onViewClicked
 * through a ButterKnife debouncing listener. The constructor must run on an inflated layout,
 * because every lookup is required and throws if an id is missing or the view has another type.
 * unbind reverses this by nulling each field and detaching the listener. It clears target first,
 * so it works only once and a second call throws.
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

public class MyCouponDetailFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields. It is set to null on unbind, which marks
     * this binding as spent.
     */
    private MyCouponDetailFragment target;

    /**
     * The back button view is kept only so unbind can remove its click listener after the
     * fragment's own field has been nulled.
     */
    private View view7f0902d4;

    public MyCouponDetailFragment_ViewBinding(MyCouponDetailFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception thrown when the view is missing. It
        // names both the field and the method that use this one view.
        view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onViewClicked'");
        target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        view7f0902d4 = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap does not pop twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the handler can tell by id which view
                // fired.
                target.onViewClicked(p0);
            }
        });
        // The remaining views are bound to fields only. Each call throws if the id is absent or
        // the view cannot be cast to the given class.
        target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", RelativeLayout.class);
        target.tvShopNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tvShopNum'", TextView.class);
        target.cardUseShop = Utils.findRequiredViewAsType(source, R.id.card_use_shop, "field 'cardUseShop'", CardView.class);
        target.tvCouponsRule = Utils.findRequiredViewAsType(source, R.id.tv_coupons_rule, "field 'tvCouponsRule'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvCouponsUse = Utils.findRequiredViewAsType(source, R.id.tv_coupons_use, "field 'tvCouponsUse'", TextView.class);
        target.llUseDetailHolder = Utils.findRequiredViewAsType(source, R.id.ll_use_detail_holder, "field 'llUseDetailHolder'", LinearLayout.class);
        target.cardUseDetailHolder = Utils.findRequiredViewAsType(source, R.id.card_use_detail_holder, "field 'cardUseDetailHolder'", CardView.class);
        target.tvQrcodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_title, "field 'tvQrcodeTitle'", TextView.class);
        target.ivQrcodeImage = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_image, "field 'ivQrcodeImage'", ImageView.class);
        target.tvQrcodeDes = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_des, "field 'tvQrcodeDes'", TextView.class);
        target.couponQrcodeHolder = Utils.findRequiredViewAsType(source, R.id.coupon_qrcode_holder, "field 'couponQrcodeHolder'", CardView.class);
    }

    @Override
    public void unbind() {
        MyCouponDetailFragment target = this.target;
        // Guards against a second unbind, since target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call fails at the guard above.
        this.target = null;

        target.ivGoback = null;
        target.lyTitleBar = null;
        target.tvShopNum = null;
        target.cardUseShop = null;
        target.tvCouponsRule = null;
        target.llRoot = null;
        target.tvCouponsUse = null;
        target.llUseDetailHolder = null;
        target.cardUseDetailHolder = null;
        target.tvQrcodeTitle = null;
        target.ivQrcodeImage = null;
        target.tvQrcodeDes = null;
        target.couponQrcodeHolder = null;

        // The anonymous listener captured target. Detaching it lets the fragment be released and
        // stops clicks reaching a fragment whose fields are now null.
        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
    }
}

/*
 * Wires the bill-payment order detail fragment to its layout. The constructor looks up twenty-nine
 * views by id into the fragment's fields and attaches a debounced click listener to seven
 * controls. Every listener calls the fragment's single onClick, which tells the controls apart by
 * the view it receives. The seven clicked views are also kept in private fields so that unbind can
 * detach their listeners. unbind then nulls every field it set, so the fragment keeps no view
 * after its view is gone, and it may run only once.
 */
package com.obvario.ecstore.features.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.timber.TimerWidget;

/** Hand-written ButterKnife binding of YJGPayBillOrderDetailFragment (the processor does not run): its @BindView fields and @OnClick handler. */
public class YJGPayBillOrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. A null value marks this binding as already cleared.
     */
    private YJGPayBillOrderDetailFragment target;
    /**
     * Each of these seven views is held only so unbind can remove its listener.
     */
    private View view_iv_goback;
    private View view_tv_shop;
    private View view_btn_cancel_order;
    private View view_btn_immediately_payment;
    private View view_btn_delete_order;
    private View view_btn_nav;
    private View view_tv_contract_merchant;

    @UiThread
    public YJGPayBillOrderDetailFragment_ViewBinding(final YJGPayBillOrderDetailFragment target, View source) {
        this.target = target;
        // Scratch variable reused for each clickable view before it is stored in its own field.
        View view;
        target.mGoodsPictureIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_picture, "field 'mGoodsPictureIV'", ImageView.class);
        target.mOrderStateTV = Utils.findRequiredViewAsType(source, R.id.tv_consume_order_state, "field 'mOrderStateTV'", TextView.class);
        target.mOrderNoTV = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoTV'", TextView.class);
        target.mCreatedTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mCreatedTimeTV'", TextView.class);
        target.mObtainIntegralTV = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mObtainIntegralTV'", TextView.class);
        // tv_shop is found twice: once here as the mShopTV field, and once below as a click
        // target.
        target.mShopTV = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mShopTV'", TextView.class);
        target.mShopNameTV = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopNameTV'", TextView.class);
        // tv_contract_merchant is likewise both the mMerchantMobileTV field and a click target, so
        // both lookups return the same view.
        target.mMerchantMobileTV = Utils.findRequiredViewAsType(source, R.id.tv_contract_merchant, "field 'mMerchantMobileTV'", TextView.class);
        target.mShopAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mShopAddressTV'", TextView.class);
        target.mBusinessHoursTV = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'mBusinessHoursTV'", TextView.class);
        target.mOrderAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mOrderAmountTV'", TextView.class);
        // findRequiredView gives a plain View with no class check, unlike the TextView lookups
        // around it.
        target.mSmallDepositLy = Utils.findRequiredView(source, R.id.ly_small_deposit, "field 'mSmallDepositLy'");
        target.mSmallDepositTV = Utils.findRequiredViewAsType(source, R.id.tv_small_deposit, "field 'mSmallDepositTV'", TextView.class);
        target.mVoucherLy = Utils.findRequiredView(source, R.id.ly_voucher, "field 'mVoucherLy'");
        target.mVoucherTV = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'mVoucherTV'", TextView.class);
        target.mDepositCardPaymentTV = Utils.findRequiredViewAsType(source, R.id.tv_deposit_payment, "field 'mDepositCardPaymentTV'", TextView.class);
        target.mDepositCardPaymentChannelLV = Utils.findRequiredView(source, R.id.deposit_payment, "field 'mDepositCardPaymentChannelLV'");
        target.mDepositCardPaymentChannelTV = Utils.findRequiredViewAsType(source, R.id.tv_deposit_payment_amount, "field 'mDepositCardPaymentChannelTV'", TextView.class);
        target.mPointPaymentTV = Utils.findRequiredViewAsType(source, R.id.tv_point_payment, "field 'mPointPaymentTV'", TextView.class);
        target.mPointPaymentChannelLV = Utils.findRequiredView(source, R.id.point_payment_channel, "field 'mPointPaymentChannelLV'");
        target.mPointPaymentChannelTV = Utils.findRequiredViewAsType(source, R.id.point_payment_channel_amount, "field 'mPointPaymentChannelTV'", TextView.class);
        target.mPaymentChannelLy = Utils.findRequiredView(source, R.id.ly_payment_channel, "field 'mPaymentChannelLy'");
        target.mPaymentChannelTV = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel, "field 'mPaymentChannelTV'", TextView.class);
        target.mPaymentAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'mPaymentAmountTV'", TextView.class);
        target.mSurplusPaymentLy = Utils.findRequiredView(source, R.id.ly_surplus_payment, "field 'mSurplusPaymentLy'");
        target.mSurplusPaymentTV = Utils.findRequiredViewAsType(source, R.id.tv_surplus_payment, "field 'mSurplusPaymentTV'", TextView.class);
        // Checked against the app's own TimerWidget class, so the layout must hold that view under
        // ly_payment_timeout.
        target.mPaymentTimeoutLy = Utils.findRequiredViewAsType(source, R.id.ly_payment_timeout, "field 'mPaymentTimeoutLy'", TimerWidget.class);
        // The string in the error message has to repeat the field name exactly as it is written,
        // underscores included.
        target.payment_info_ly = Utils.findRequiredViewAsType(source, R.id.payment_info_ly, "field 'payment_info_ly'", CardView.class);
        target.mContainerLy = Utils.findRequiredView(source, R.id.ly_container, "field 'mContainerLy'");
        // Method lookups put 'onClick' in the failure message instead of a field name.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view_iv_goback = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
        // re-enables them, so a fast double tap on a control reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This calls the final constructor parameter, not this.target. The listener would
                // still reach the fragment after unbind nulls the field, and removing the listener
                // in unbind is what cuts that link.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop, "method 'onClick'");
        view_tv_shop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_order, "method 'onClick'");
        view_btn_cancel_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pay button goes through the same onClick as cancel and delete, so that method must
        // branch on the view's id.
        view = Utils.findRequiredView(source, R.id.btn_immediately_payment, "method 'onClick'");
        view_btn_immediately_payment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_order, "method 'onClick'");
        view_btn_delete_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nav, "method 'onClick'");
        view_btn_nav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contract_merchant, "method 'onClick'");
        view_tv_contract_merchant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YJGPayBillOrderDetailFragment target = this.target;
        // Calling unbind a second time throws, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binding stops referring to the fragment even if a later line
        // throws.
        this.target = null;
        target.mGoodsPictureIV = null;
        target.mOrderStateTV = null;
        target.mOrderNoTV = null;
        target.mCreatedTimeTV = null;
        target.mObtainIntegralTV = null;
        target.mShopTV = null;
        target.mShopNameTV = null;
        target.mMerchantMobileTV = null;
        target.mShopAddressTV = null;
        target.mBusinessHoursTV = null;
        target.mOrderAmountTV = null;
        target.mSmallDepositLy = null;
        target.mSmallDepositTV = null;
        target.mVoucherLy = null;
        target.mVoucherTV = null;
        target.mDepositCardPaymentTV = null;
        target.mDepositCardPaymentChannelLV = null;
        target.mDepositCardPaymentChannelTV = null;
        target.mPointPaymentTV = null;
        target.mPointPaymentChannelLV = null;
        target.mPointPaymentChannelTV = null;
        target.mPaymentChannelLy = null;
        target.mPaymentChannelTV = null;
        target.mPaymentAmountTV = null;
        target.mSurplusPaymentLy = null;
        target.mSurplusPaymentTV = null;
        target.mPaymentTimeoutLy = null;
        target.payment_info_ly = null;
        target.mContainerLy = null;
        // Several clicked views, such as iv_goback and the buttons, have no field on the fragment.
        // These saved references are the only way to reach them here, and they are dropped
        // afterwards.
        view_iv_goback.setOnClickListener(null);
        view_iv_goback = null;
        view_tv_shop.setOnClickListener(null);
        view_tv_shop = null;
        view_btn_cancel_order.setOnClickListener(null);
        view_btn_cancel_order = null;
        view_btn_immediately_payment.setOnClickListener(null);
        view_btn_immediately_payment = null;
        view_btn_delete_order.setOnClickListener(null);
        view_btn_delete_order = null;
        view_btn_nav.setOnClickListener(null);
        view_btn_nav = null;
        view_tv_contract_merchant.setOnClickListener(null);
        view_tv_contract_merchant = null;
    }
}

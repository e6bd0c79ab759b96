/*
 * Wires CheckoutFragment to its layout: it finds fifteen views, stores them in the fragment's
 * fields, and routes clicks on five views to the fragment's single onClick(View). The click views
 * are also kept here so that unbind can remove their listeners as well as null the fields.
 * Construct it on the main thread once the view exists, and call unbind at most once.
 */
package com.obvario.ecstore.features.order;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;

/** Hand-written ButterKnife binding of CheckoutFragment (the processor does not run): its @BindView fields and @OnClick handler. */
public class CheckoutFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CheckoutFragment target;
    /**
     * These five references exist only so that unbind can detach the listeners. The fragment never
     * sees them.
     */
    private View view_iv_goback;
    private View view_ly_change_address;
    private View view_ly_no_address;
    private View view_tv_make_invoice;
    private View view_tv_commit;

    @UiThread
    public CheckoutFragment_ViewBinding(final CheckoutFragment target, View source) {
        this.target = target;
        // Reused for each click view in turn. Its value is copied into the matching field right
        // after each lookup.
        View view;
        // Every lookup is required: a missing id throws IllegalStateException with the quoted
        // description. The layout must therefore define all fifteen field ids and all five click
        // ids.
        target.mContainerLy = Utils.findRequiredView(source, R.id.ly_container, "field 'mContainerLy'");
        target.mAddressLy = Utils.findRequiredView(source, R.id.ly_address, "field 'mAddressLy'");
        target.mNoAddressLy = Utils.findRequiredView(source, R.id.ly_no_address, "field 'mNoAddressLy'");
        target.mDeliveryNameTV = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'mDeliveryNameTV'", TextView.class);
        target.mDeliveryMobileTV = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mobile, "field 'mDeliveryMobileTV'", TextView.class);
        target.mDeliveryAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'mDeliveryAddressTV'", TextView.class);
        target.mGoodsSumTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_sum, "field 'mGoodsSumTV'", TextView.class);
        target.mAmountMoneyTV = Utils.findRequiredViewAsType(source, R.id.tv_amount_money, "field 'mAmountMoneyTV'", TextView.class);
        target.mFreightLy = Utils.findRequiredView(source, R.id.ly_freight, "field 'mFreightLy'");
        target.mFreightSumTV = Utils.findRequiredViewAsType(source, R.id.tv_freight_sum, "field 'mFreightSumTV'", TextView.class);
        target.mDiscountLy = Utils.findRequiredView(source, R.id.ly_discount, "field 'mDiscountLy'");
        target.mDiscountSumTV = Utils.findRequiredViewAsType(source, R.id.tv_discount_sum, "field 'mDiscountSumTV'", TextView.class);
        target.mSettlementNavAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_settlement_nav_amount, "field 'mSettlementNavAmountTV'", TextView.class);
        target.mShopListRV = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'mShopListRV'", RecyclerView.class);
        // tv_make_invoice is bound as a field here and also gets a click listener below, as
        // ly_no_address does, so a layout change to either view affects both uses.
        target.mMakeInvoice = Utils.findRequiredViewAsType(source, R.id.tv_make_invoice, "field 'mMakeInvoice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view_iv_goback = view;
        // Debouncing listeners share one switch. After a click is handled, clicks on any of them
        // are ignored until a task posted to the main thread runs, which drops repeat clicks
        // delivered in the same burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five ids end in the same method, so CheckoutFragment.onClick must tell them
                // apart by view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_change_address, "method 'onClick'");
        view_ly_change_address = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_no_address, "method 'onClick'");
        view_ly_no_address = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_make_invoice, "method 'onClick'");
        view_tv_make_invoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The commit button goes through the same debounce, which keeps two clicks delivered
        // together from reaching onClick twice.
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        view_tv_commit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CheckoutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mContainerLy = null;
        target.mAddressLy = null;
        target.mNoAddressLy = null;
        target.mDeliveryNameTV = null;
        target.mDeliveryMobileTV = null;
        target.mDeliveryAddressTV = null;
        target.mGoodsSumTV = null;
        target.mAmountMoneyTV = null;
        target.mFreightLy = null;
        target.mFreightSumTV = null;
        target.mDiscountLy = null;
        target.mDiscountSumTV = null;
        target.mSettlementNavAmountTV = null;
        target.mShopListRV = null;
        target.mMakeInvoice = null;
        // Listeners are removed before the references are dropped. Otherwise a view that outlives
        // the binding could still call onClick on a fragment whose view fields are now null.
        view_iv_goback.setOnClickListener(null);
        view_iv_goback = null;
        view_ly_change_address.setOnClickListener(null);
        view_ly_change_address = null;
        view_ly_no_address.setOnClickListener(null);
        view_ly_no_address = null;
        view_tv_make_invoice.setOnClickListener(null);
        view_tv_make_invoice = null;
        view_tv_commit.setOnClickListener(null);
        view_tv_commit = null;
    }
}

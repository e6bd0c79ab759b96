/*
 * Wires YJGOrderDetailFragment to its layout: twenty-one views are found and stored in the
 * fragment's fields, and clicks on three views go to the fragment's one onClick(View). unbind
 * nulls every field, detaches the three listeners and forbids a second call. The constructor needs
 * the inflated root and must run on the main thread.
 */
package com.obvario.ecstore.features.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.timber.TimerWidget;

/** Hand-written ButterKnife binding of YJGOrderDetailFragment (the processor does not run): its @BindView fields and @OnClick handler. */
public class YJGOrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. Its null state is the only guard against clearing twice.
     */
    private YJGOrderDetailFragment target;
    /**
     * Kept only for unbind: iv_goback, tv_expanded and ly_expands_tickets are the views whose
     * listeners it removes.
     */
    private View view_iv_goback;
    private View view_tv_expanded;
    private View view_ly_expands_tickets;

    @UiThread
    public YJGOrderDetailFragment_ViewBinding(final YJGOrderDetailFragment target, View source) {
        this.target = target;
        // Holds each click view briefly before it is copied into its field and given a listener.
        View view;
        target.mStateDescTV = Utils.findRequiredViewAsType(source, R.id.tv_state_desc, "field 'mStateDescTV'", TextView.class);
        target.mStateIV = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mStateIV'", ImageView.class);
        target.mCreateTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mCreateTimeTV'", TextView.class);
        // The RecyclerView is looked up under tv_goods_list. The typed lookup throws if that id
        // names a view of another class, so the layout and this line must stay in step.
        target.mGoodsListRV = Utils.findRequiredViewAsType(source, R.id.tv_goods_list, "field 'mGoodsListRV'", RecyclerView.class);
        // tv_expanded is bound twice, once as this field and once as a click target below, so both
        // uses depend on the same id.
        target.mExpandedTV = Utils.findRequiredViewAsType(source, R.id.tv_expanded, "field 'mExpandedTV'", TextView.class);
        // Typed as TimerWidget, so the layout's ly_payment_timeout must be that class or a
        // subclass, or the cast fails at bind time.
        target.mPaymentTimeoutLy = Utils.findRequiredViewAsType(source, R.id.ly_payment_timeout, "field 'mPaymentTimeoutLy'", TimerWidget.class);
        target.mMarketsRedBagIV = Utils.findRequiredViewAsType(source, R.id.iv_markets_red_bag, "field 'mMarketsRedBagIV'", ImageView.class);
        target.mConsumePromiseRV = Utils.findRequiredViewAsType(source, R.id.rv_consume_promise_list, "field 'mConsumePromiseRV'", RecyclerView.class);
        target.mToggleTicketTV = Utils.findRequiredViewAsType(source, R.id.tv_toggle_ticket, "field 'mToggleTicketTV'", TextView.class);
        target.mDiscountAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mDiscountAmountTV'", TextView.class);
        target.mPaymentAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'mPaymentAmountTV'", TextView.class);
        // Rows such as the payment channel, surplus, point and deposit rows are bound as plain
        // View, so any view class in the layout satisfies them.
        target.mPaymentChannelLy = Utils.findRequiredView(source, R.id.ly_payment_channel, "field 'mPaymentChannelLy'");
        target.mPaymentChannelTV = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel, "field 'mPaymentChannelTV'", TextView.class);
        target.mSurplusPaymentLy = Utils.findRequiredView(source, R.id.ly_surplus_payment, "field 'mSurplusPaymentLy'");
        target.mSurplusPaymentTV = Utils.findRequiredViewAsType(source, R.id.tv_surplus_payment, "field 'mSurplusPaymentTV'", TextView.class);
        // Point and deposit each have a row and two TextViews. All three ids must exist even when
        // an order uses neither channel, since every lookup here is required.
        target.mPointPaymentChannelLV = Utils.findRequiredView(source, R.id.point_payment_channel, "field 'mPointPaymentChannelLV'");
        target.mPointPaymentChannelTV = Utils.findRequiredViewAsType(source, R.id.point_payment_channel_amount, "field 'mPointPaymentChannelTV'", TextView.class);
        target.mPointPaymentTV = Utils.findRequiredViewAsType(source, R.id.tv_point_payment, "field 'mPointPaymentTV'", TextView.class);
        target.mDepositCardPaymentChannelLV = Utils.findRequiredView(source, R.id.deposit_payment, "field 'mDepositCardPaymentChannelLV'");
        target.mDepositCardPaymentChannelTV = Utils.findRequiredViewAsType(source, R.id.tv_deposit_payment_amount, "field 'mDepositCardPaymentChannelTV'", TextView.class);
        target.mDepositCardPaymentTV = Utils.findRequiredViewAsType(source, R.id.tv_deposit_payment, "field 'mDepositCardPaymentTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view_iv_goback = view;
        // Debounced like the other two click views: once a click runs, clicks on any debounced
        // view are ignored until the main thread's next posted task runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Back, expand and ticket toggle all call the same method, which has to branch on
                // the view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_expanded, "method 'onClick'");
        view_tv_expanded = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_expands_tickets, "method 'onClick'");
        view_ly_expands_tickets = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YJGOrderDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mStateDescTV = null;
        target.mStateIV = null;
        target.mCreateTimeTV = null;
        target.mGoodsListRV = null;
        target.mExpandedTV = null;
        target.mPaymentTimeoutLy = null;
        target.mMarketsRedBagIV = null;
        target.mConsumePromiseRV = null;
        target.mToggleTicketTV = null;
        target.mDiscountAmountTV = null;
        target.mPaymentAmountTV = null;
        target.mPaymentChannelLy = null;
        target.mPaymentChannelTV = null;
        target.mSurplusPaymentLy = null;
        target.mSurplusPaymentTV = null;
        target.mPointPaymentChannelLV = null;
        target.mPointPaymentChannelTV = null;
        target.mPointPaymentTV = null;
        target.mDepositCardPaymentChannelLV = null;
        target.mDepositCardPaymentChannelTV = null;
        target.mDepositCardPaymentTV = null;
        // Listeners are removed before the references are dropped, so a click reaching a view
        // after unbind no longer calls onClick while the fragment's fields are already null.
        view_iv_goback.setOnClickListener(null);
        view_iv_goback = null;
        view_tv_expanded.setOnClickListener(null);
        view_tv_expanded = null;
        view_ly_expands_tickets.setOnClickListener(null);
        view_ly_expands_tickets = null;
    }
}

/*
 * Binds the payment fragment's seven views to its fields and sends debounced clicks on the back
 * arrow and the pay button to the fragment's onClick. unbind reverses all of this once.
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
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.timber.TimerWidget;

/** Hand-written ButterKnife binding of YJGPaymentFragment (the processor does not run): its @BindView fields and @OnClick handler. */
public class YJGPaymentFragment_ViewBinding implements Unbinder {
    private YJGPaymentFragment target;
    private View view_iv_goback;
    private View view_btn_payment;

    @UiThread
    public YJGPaymentFragment_ViewBinding(final YJGPaymentFragment target, View source) {
        this.target = target;
        View view;
        // ly_container is taken as a plain View, without a class check.
        target.mContainerLy = Utils.findRequiredView(source, R.id.ly_container, "field 'mContainerLy'");
        target.mPaymentChannelRV = Utils.findRequiredViewAsType(source, R.id.rv_payment_channel, "field 'mPaymentChannelRV'", RecyclerView.class);
        target.mAmountMoneyTV = Utils.findRequiredViewAsType(source, R.id.tv_amount_money, "field 'mAmountMoneyTV'", TextView.class);
        target.mPaymentTimeoutLy = Utils.findRequiredViewAsType(source, R.id.ly_payment_timeout, "field 'mPaymentTimeoutLy'", TimerWidget.class);
        target.mPaymentMoneyTV = Utils.findRequiredViewAsType(source, R.id.tv_payment_money, "field 'mPaymentMoneyTV'", TextView.class);
        target.mCreateTradeTipsTV = Utils.findRequiredViewAsType(source, R.id.tv_create_trade_tips, "field 'mCreateTradeTipsTV'", TextView.class);
        // btn_payment is bound twice: as the StateButton field and as the click target stored in
        // view_btn_payment.
        target.mPaymentBtn = Utils.findRequiredViewAsType(source, R.id.btn_payment, "field 'mPaymentBtn'", StateButton.class);
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view_iv_goback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_payment, "method 'onClick'");
        view_btn_payment = view;
        // Debouncing stops a fast double tap on pay from reaching onClick twice before the main
        // thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Captures the constructor's final target, so the call still works after
                // this.target is nulled until the listener is removed.
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YJGPaymentFragment target = this.target;
        // Calling unbind again throws, because target was nulled the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mContainerLy = null;
        target.mPaymentChannelRV = null;
        target.mAmountMoneyTV = null;
        target.mPaymentTimeoutLy = null;
        target.mPaymentMoneyTV = null;
        target.mCreateTradeTipsTV = null;
        target.mPaymentBtn = null;
        // The anonymous listeners capture the fragment, so they are detached before the view
        // references are dropped.
        view_iv_goback.setOnClickListener(null);
        view_iv_goback = null;
        view_btn_payment.setOnClickListener(null);
        view_btn_payment = null;
    }
}

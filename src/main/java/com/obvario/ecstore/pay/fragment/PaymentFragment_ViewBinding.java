/*
 * Connects PaymentFragment to its inflated layout for ButterKnife. The constructor looks up six
 * required views and stores them in the fragment's fields. It sends taps on the pay button and the
 * back arrow to the fragment's single onClick, which tells them apart by view id. The two
 * clickable views are also kept here so that unbind can detach their listeners. unbind nulls the
 * fragment's view fields so they stop referring to the old layout, and a second call throws.
 */
package com.obvario.ecstore.pay.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.timber.TimerWidget;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  private View paymentBtnView;

  /**
   * The fragment has no field for the back arrow, so this reference exists only so that unbind can
   * remove its listener.
   */
  private View goBackView;

  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    target.mContainerLy = Utils.findRequiredView(source, R.id.ly_container, "field 'mContainerLy'");
    target.mAmountMoneyTV = Utils.findRequiredViewAsType(source, R.id.tv_amount_money, "field 'mAmountMoneyTV'", TextView.class);
    target.mPaymentTimeoutLy = Utils.findRequiredViewAsType(source, R.id.ly_payment_timeout, "field 'mPaymentTimeoutLy'", TimerWidget.class);
    target.mPaymentChannelInnerRV = Utils.findRequiredViewAsType(source, R.id.rv_payment_channel_inner, "field 'mPaymentChannelInnerRV'", RecyclerView.class);
    target.mPaymentChannelOuterRV = Utils.findRequiredViewAsType(source, R.id.rv_payment_channel_outer, "field 'mPaymentChannelOuterRV'", RecyclerView.class);
    // The pay button is both a field and a click source, so it is found once and then cast to
    // StateButton. A missing view or a wrong type throws while binding, not later.
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'mPaymentBtn' and method 'onClick'");
    target.mPaymentBtn = Utils.castView(view, R.id.btn_payment, "field 'mPaymentBtn'", StateButton.class);
    paymentBtnView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the main thread runs its
    // reset, so a quick double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // target is cleared first, so a repeated unbind fails fast instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLy = null;
    target.mAmountMoneyTV = null;
    target.mPaymentTimeoutLy = null;
    target.mPaymentChannelInnerRV = null;
    target.mPaymentChannelOuterRV = null;
    target.mPaymentBtn = null;

    paymentBtnView.setOnClickListener(null);
    paymentBtnView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

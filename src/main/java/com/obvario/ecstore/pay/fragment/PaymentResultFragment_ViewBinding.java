/*
 * Connects PaymentResultFragment to its layout for ButterKnife. The constructor finds five
 * required views, stores them in the fragment's fields and sends taps on the look-at-order, back,
 * home and share views to the fragment's onClick, which tells them apart by view id. Each
 * clickable view is also kept here so that unbind can remove its listener. unbind clears the
 * fragment's view fields and the listeners, and it throws if called twice.
 */
package com.obvario.ecstore.pay.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

public class PaymentResultFragment_ViewBinding implements Unbinder {
  private PaymentResultFragment target;

  private View lookAtOrderView;

  private View goBackView;

  private View goHomeView;

  private View goShareView;

  public PaymentResultFragment_ViewBinding(final PaymentResultFragment target, View source) {
    this.target = target;

    View view;
    target.mPayAmountMoneyTV = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mPayAmountMoneyTV'", TextView.class);
    target.mPaymentState = Utils.findRequiredViewAsType(source, R.id.iv_payment_state, "field 'mPaymentState'", ImageView.class);
    target.mPaymentDescTV = Utils.findRequiredViewAsType(source, R.id.tv_payment_desc, "field 'mPaymentDescTV'", TextView.class);
    target.mOrderShareLayout = Utils.findRequiredViewAsType(source, R.id.btn_go_share_layout, "field 'mOrderShareLayout'", LinearLayout.class);
    // Found once and used twice: cast to StateButton for the field and given a click listener. A
    // missing view or a wrong type throws while binding.
    view = Utils.findRequiredView(source, R.id.btn_look_at_order, "field 'mLookAtOrderBtn' and method 'onClick'");
    target.mLookAtOrderBtn = Utils.castView(view, R.id.btn_look_at_order, "field 'mLookAtOrderBtn'", StateButton.class);
    lookAtOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back, home and share have no fields on the fragment, so these references exist only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_home, "method 'onClick'");
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_share, "method 'onClick'");
    goShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentResultFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayAmountMoneyTV = null;
    target.mPaymentState = null;
    target.mPaymentDescTV = null;
    target.mOrderShareLayout = null;
    target.mLookAtOrderBtn = null;

    lookAtOrderView.setOnClickListener(null);
    lookAtOrderView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    goShareView.setOnClickListener(null);
    goShareView = null;
  }
}

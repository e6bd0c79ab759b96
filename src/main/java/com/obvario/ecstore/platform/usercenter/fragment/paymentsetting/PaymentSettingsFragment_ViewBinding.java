/*
 * Wires the three tappable views of PaymentSettingsFragment to its onClick method; none of these
 * views is stored in a fragment field. The constructor finds each view by id as required and keeps
 * it privately. It then sets a debounced listener that forwards the tapped view, so onClick can
 * switch on the view's id. unbind clears the target and each listener, and it can succeed only
 * once.
 */
package com.obvario.ecstore.platform.usercenter.fragment.paymentsetting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class PaymentSettingsFragment_ViewBinding implements Unbinder {

  private PaymentSettingsFragment target;

  private View ivGobackView;
  private View lyChangePaymentPasswordView;
  private View lyForgetPaymentPasswordView;

  @UiThread
  public PaymentSettingsFragment_ViewBinding(final PaymentSettingsFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks iv_goback, this lookup throws at bind time with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    ivGobackView = view;
    // The debounced listener drops a rapid repeat tap, so one double tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_change_payment_password, "method 'onClick'");
    lyChangePaymentPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_forget_payment_password, "method 'onClick'");
    lyForgetPaymentPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops views that outlive the fragment from calling onClick on it.
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
    lyChangePaymentPasswordView.setOnClickListener(null);
    lyChangePaymentPasswordView = null;
    lyForgetPaymentPasswordView.setOnClickListener(null);
    lyForgetPaymentPasswordView = null;
  }
}

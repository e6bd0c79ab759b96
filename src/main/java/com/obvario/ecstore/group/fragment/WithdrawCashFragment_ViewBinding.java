/*
 * Connects the withdrawal form's views to the fragment's fields and forwards taps on the submit
 * button, the fill-all text and the back button to onClick. Each clickable view is also kept in a
 * local field so that unbind can detach its listener. unbind clears the fragment's fields, and a
 * second call throws.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.SeaEditText;

public class WithdrawCashFragment_ViewBinding implements Unbinder {
  private WithdrawCashFragment target;

  private View withdrawCashButtonView;

  private View cashAllAmountView;

  private View ivGobackView;

  public WithdrawCashFragment_ViewBinding(WithdrawCashFragment target, View source) {
    this.target = target;

    View view;
    // Only the view is bound here. The TextWatcher that enables the submit button is added by the
    // fragment in onLazyInitView.
    target.cash_amount = Utils.findRequiredViewAsType(source, R.id.cash_amount, "field 'cash_amount'", SeaEditText.class);
    // This view is both a fragment field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.withdraw_cash_button, "field 'withdraw_cash_button' and method 'onClick'");
    target.withdraw_cash_button = Utils.castView(view, R.id.withdraw_cash_button, "field 'withdraw_cash_button'", Button.class);
    withdrawCashButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_all_amount, "field 'cash_all_amount' and method 'onClick'");
    target.cash_all_amount = Utils.castView(view, R.id.cash_all_amount, "field 'cash_all_amount'", TextView.class);
    cashAllAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; no listener is set on it.
    target.can_cash_out_amount = Utils.findRequiredViewAsType(source, R.id.can_cash_out_amount, "field 'can_cash_out_amount'", TextView.class);
    // The back button is click-only, so it is stored for unbind but not assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    ivGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawCashFragment target = this.target;
    // A null target means unbind already ran, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cash_amount = null;
    target.withdraw_cash_button = null;
    target.cash_all_amount = null;
    target.can_cash_out_amount = null;

    // Listeners are removed before the references are dropped, so retained views stop calling
    // onClick.
    withdrawCashButtonView.setOnClickListener(null);
    withdrawCashButtonView = null;
    cashAllAmountView.setOnClickListener(null);
    cashAllAmountView = null;
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
  }
}

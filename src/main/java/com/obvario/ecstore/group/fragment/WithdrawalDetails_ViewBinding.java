/*
 * Attaches a debouncing click listener on the back button that forwards to
 * WithdrawalDetails.onClick. unbind removes that listener and throws if it is called a second
 * time.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class WithdrawalDetails_ViewBinding implements Unbinder {
  private WithdrawalDetails target;

  private View ivGobackView;

  public WithdrawalDetails_ViewBinding(WithdrawalDetails target, View source) {
    this.target = target;

    View view;
    // The back button is bound for its click only; no field on the fragment receives the view.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is detached so that a retained view no longer calls into the fragment.
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
  }
}

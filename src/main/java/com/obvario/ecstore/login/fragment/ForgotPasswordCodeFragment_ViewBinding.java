/*
 * Binds ForgotPasswordCodeFragment's back icon, code view, set button, hint text and countdown
 * button from the inflated layout, and clears them on unbind.
 */
package com.obvario.ecstore.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.VerificationCodeView;

public class ForgotPasswordCodeFragment_ViewBinding implements Unbinder {
  private ForgotPasswordCodeFragment target;

  public ForgotPasswordCodeFragment_ViewBinding(ForgotPasswordCodeFragment target, View source) {
    this.target = target;

    // Every lookup throws if its id is absent or has another type, so the forgot_password_code
    // layout must contain all five views.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", VerificationCodeView.class);
    target.set_button = Utils.findRequiredViewAsType(source, R.id.set_button, "field 'set_button'", Button.class);
    target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
    target.countDownTimerButton = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTimerButton'", CountDownTimerButton.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordCodeFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here rather than touching an
    // already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.phone_code = null;
    target.set_button = null;
    target.text_tips = null;
    // After this the fragment holds no view references, and any further use of these fields would
    // hit null.
    target.countDownTimerButton = null;
  }
}

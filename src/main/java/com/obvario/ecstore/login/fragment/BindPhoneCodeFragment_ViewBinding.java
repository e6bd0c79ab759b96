/*
 * Connects BindPhoneCodeFragment to its layout. The constructor looks up each annotated view in
 * the inflated layout by id and assigns it to the fragment's fields, and unbind releases those
 * references again.
 */
package com.obvario.ecstore.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.VerificationCodeView;

public class BindPhoneCodeFragment_ViewBinding implements Unbinder {
  private BindPhoneCodeFragment target;

  public BindPhoneCodeFragment_ViewBinding(BindPhoneCodeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout must contain all six views. The fields are assigned directly, which is why they
    // are not private in the fragment.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", VerificationCodeView.class);
    target.bind_button = Utils.findRequiredViewAsType(source, R.id.bind_button, "field 'bind_button'", Button.class);
    target.privacy_statement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'privacy_statement'", TextView.class);
    target.countDownTimerButton = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTimerButton'", CountDownTimerButton.class);
    target.cb_item_choice = Utils.findRequiredViewAsType(source, R.id.cb_item_choice, "field 'cb_item_choice'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BindPhoneCodeFragment target = this.target;
    // unbind may run only once: target is cleared first, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the fragment instance stays alive.
    target.goBack = null;
    target.phone_code = null;
    target.bind_button = null;
    target.privacy_statement = null;
    target.countDownTimerButton = null;
    target.cb_item_choice = null;
  }
}

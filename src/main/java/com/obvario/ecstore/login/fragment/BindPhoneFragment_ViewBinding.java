/*
 * Binds BindPhoneFragment's back icon, number field and get-code button from the inflated layout,
 * and clears those references on unbind.
 */
package com.obvario.ecstore.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  public BindPhoneFragment_ViewBinding(BindPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    target.get_code_button = Utils.findRequiredViewAsType(source, R.id.get_code_button, "field 'get_code_button'", Button.class);
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.phone_number = null;
    target.get_code_button = null;
  }
}

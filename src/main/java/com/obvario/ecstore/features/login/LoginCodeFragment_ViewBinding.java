/*
 * Looks up the eight required views of LoginCodeFragment in the root view and stores them in its
 * fields, including the CountDownTimerButton, then sets them all to null on unbind. The
 * constructor needs the inflated layout, because ButterKnife throws when a required id is missing
 * or a view cannot be cast to the field's type. After unbind, the fragment must not touch these
 * fields.
 */
package com.obvario.ecstore.features.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.fragment.CountDownTimerButton;

public class LoginCodeFragment_ViewBinding implements Unbinder {
  private LoginCodeFragment target;

  public LoginCodeFragment_ViewBinding(LoginCodeFragment target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.registers = Utils.findRequiredViewAsType(source, R.id.registers, "field 'registers'", TextView.class);
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", EditText.class);
    target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", Button.class);
    target.privacy_statement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'privacy_statement'", TextView.class);
    target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
    // The view at count_down_text must be a CountDownTimerButton, or the lookup throws.
    target.countDownTimerButton = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTimerButton'", CountDownTimerButton.class);
    target.password_login = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'password_login'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginCodeFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.registers = null;
    target.phone_code = null;
    target.login_button = null;
    target.privacy_statement = null;
    target.text_tips = null;
    target.countDownTimerButton = null;
    target.password_login = null;
  }
}

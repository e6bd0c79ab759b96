/*
 * Connects LoginFragment's annotated fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the field, and unbind nulls the
 * same fields; unbind may run only once per binding.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.registers = Utils.findRequiredViewAsType(source, R.id.registers, "field 'registers'", TextView.class);
    target.privacy_statement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'privacy_statement'", TextView.class);
    target.password_login = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'password_login'", TextView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    target.get_code_button = Utils.findRequiredViewAsType(source, R.id.get_code_button, "field 'get_code_button'", Button.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a second unbind fails the null check above and throws
    // instead of running again.
    this.target = null;

    target.goBack = null;
    target.registers = null;
    target.privacy_statement = null;
    target.password_login = null;
    target.phone_number = null;
    target.get_code_button = null;
  }
}

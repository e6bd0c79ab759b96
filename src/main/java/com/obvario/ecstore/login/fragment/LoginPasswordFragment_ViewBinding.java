/*
 * Generated view binding for LoginPasswordFragment. The constructor looks up seven views by id in
 * the inflated layout and stores them in the fragment's package-visible fields. unbind clears
 * those fields again, so the fragment keeps no views once its layout is gone.
 */
package com.obvario.ecstore.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class LoginPasswordFragment_ViewBinding implements Unbinder {
  private LoginPasswordFragment target;

  public LoginPasswordFragment_ViewBinding(LoginPasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view is of another
    // type, so layout ids and field types must match.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
    target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", Button.class);
    target.privacy_statement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'privacy_statement'", TextView.class);
    target.pswEye = Utils.findRequiredViewAsType(source, R.id.iv_login_psw_eye, "field 'pswEye'", ImageView.class);
    target.forget_password = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forget_password'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPasswordFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.phone_number = null;
    target.login_password = null;
    target.login_button = null;
    target.privacy_statement = null;
    target.pswEye = null;
    target.forget_password = null;
  }
}

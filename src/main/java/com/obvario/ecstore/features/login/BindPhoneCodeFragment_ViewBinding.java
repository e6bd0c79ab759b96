/*
 * Butter Knife binding for BindPhoneCodeFragment: the constructor assigns its six view fields and
 * fails at once if any id is missing or has the wrong type. Unlike the splash binding it sets no
 * click listeners, because the fragment attaches them itself. unbind nulls all six fields once,
 * and a second call throws IllegalStateException.
 */
package com.obvario.ecstore.features.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.fragment.CountDownTimerButton;

public class BindPhoneCodeFragment_ViewBinding implements Unbinder {
  private BindPhoneCodeFragment target;

  public BindPhoneCodeFragment_ViewBinding(BindPhoneCodeFragment target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", EditText.class);
    target.bind_button = Utils.findRequiredViewAsType(source, R.id.bind_button, "field 'bind_button'", Button.class);
    target.privacy_statement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'privacy_statement'", TextView.class);
    // The view under count_down_text must be a CountDownTimerButton, or the typed lookup fails.
    target.countDownTimerButton = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTimerButton'", CountDownTimerButton.class);
    target.cb_item_choice = Utils.findRequiredViewAsType(source, R.id.cb_item_choice, "field 'cb_item_choice'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BindPhoneCodeFragment target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.phone_code = null;
    target.bind_button = null;
    target.privacy_statement = null;
    target.countDownTimerButton = null;
    target.cb_item_choice = null;
  }
}

/*
 * Looks up five required child views in the given root view and stores them in the fields of a
 * ForgotPasswordFragment, then sets those fields back to null on unbind. The constructor must run
 * only after the fragment's view exists, because ButterKnife's findRequiredViewAsType throws if an
 * id is missing or the view has the wrong type. Each binding can be unbound once.
 */
package com.obvario.ecstore.features.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.fragment.CountDownTimerButton;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", EditText.class);
    target.next_button = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'next_button'", Button.class);
    target.countDownTimerButton = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTimerButton'", CountDownTimerButton.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // Clearing target before the fields means a second unbind hits this check and throws instead
    // of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.phone_number = null;
    target.phone_code = null;
    target.next_button = null;
    target.countDownTimerButton = null;
  }
}

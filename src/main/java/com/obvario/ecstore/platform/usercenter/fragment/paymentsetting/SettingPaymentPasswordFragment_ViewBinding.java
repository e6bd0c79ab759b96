/*
 * Butter Knife binding for the payment password fragment: it assigns the fragment's six view
 * fields from views looked up by id in the source view, and nulls them again on unbind.
 */
package com.obvario.ecstore.platform.usercenter.fragment.paymentsetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.VerificationCodeView;

public class SettingPaymentPasswordFragment_ViewBinding implements Unbinder {
  private SettingPaymentPasswordFragment target;

  /**
   * Each findRequiredViewAsType throws if the id is missing or the view has a different type, and
   * the field name appears in the error message.
   */
  public SettingPaymentPasswordFragment_ViewBinding(SettingPaymentPasswordFragment target,
      View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", VerificationCodeView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tvPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'tvPasswordTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPaymentPasswordFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.password = null;
    target.setting = null;
    target.title = null;
    target.tv_tip = null;
    target.tvPasswordTip = null;
  }
}

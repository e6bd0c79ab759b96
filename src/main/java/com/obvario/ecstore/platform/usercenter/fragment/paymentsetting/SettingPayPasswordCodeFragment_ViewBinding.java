/*
 * Fills the six view fields of SettingPayPasswordCodeFragment from its layout and clears them
 * again on unbind. It installs no listeners, because the fragment wires its own clicks in
 * onLazyInitView. Each lookup is required and typed, so a missing id or a view of another class
 * fails at bind time with the quoted description, not later as a null or a bad cast.
 */
package com.obvario.ecstore.platform.usercenter.fragment.paymentsetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.fragment.CountDownTimerButton;
import com.obvario.ecstore.utils.VerificationCodeView;

public class SettingPayPasswordCodeFragment_ViewBinding implements Unbinder {
  private SettingPayPasswordCodeFragment target;

  @UiThread
  public SettingPayPasswordCodeFragment_ViewBinding(SettingPayPasswordCodeFragment target,
      View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", VerificationCodeView.class);
    target.setting= Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", Button.class);
    // count_down_text must be a CountDownTimerButton, because the fragment calls its timer
    // methods.
    target.countDownTimerButton = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTimerButton'", CountDownTimerButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPayPasswordCodeFragment target = this.target;
    // A second unbind throws; the local copy lets the fields be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.phone_code = null;
    target.setting= null;
    target.countDownTimerButton= null;
    target.title= null;
    target.text_tips= null;
  }
}

/*
 * Fills the four view fields of SettingPayPasswordFragment from its layout and nulls them on
 * unbind; the fragment sets up click handling itself. Lookups are required and typed, so a missing
 * id or a wrong view class fails at bind time with the quoted description.
 */
package com.obvario.ecstore.platform.usercenter.fragment.paymentsetting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class SettingPayPasswordFragment_ViewBinding implements Unbinder {
  private SettingPayPasswordFragment target;

  @UiThread
  public SettingPayPasswordFragment_ViewBinding(SettingPayPasswordFragment target,
                                                View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    // phone_number must be an EditText, because the fragment adds a TextWatcher to it and reads
    // its text.
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
    target.get_code_button= Utils.findRequiredViewAsType(source, R.id.get_code_button, "field 'get_code_button'", Button.class);
    target.title= Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPayPasswordFragment target = this.target;
    // A second unbind throws; the target is cleared before its fields, so the binding keeps no
    // reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.phone_number = null;
    target.get_code_button = null;
    target.title = null;
  }
}

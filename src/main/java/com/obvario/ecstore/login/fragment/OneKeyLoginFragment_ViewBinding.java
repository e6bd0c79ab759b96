/*
 * Generated view binding for OneKeyLoginFragment. It fills the fragment's four view fields from
 * the layout by id and sets them back to null on unbind.
 */
package com.obvario.ecstore.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class OneKeyLoginFragment_ViewBinding implements Unbinder {
  private OneKeyLoginFragment target;

  public OneKeyLoginFragment_ViewBinding(OneKeyLoginFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has the wrong type.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
    target.privacy_statement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'privacy_statement'", TextView.class);
    target.one_key_login = Utils.findRequiredViewAsType(source, R.id.one_key_login, "field 'one_key_login'", Button.class);
    target.other_phone_login = Utils.findRequiredViewAsType(source, R.id.other_phone_login, "field 'other_phone_login'", Button.class);
  }

  @Override
  public void unbind() {
    OneKeyLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind fail the check above.
    this.target = null;

    target.goBack = null;
    target.privacy_statement = null;
    target.one_key_login = null;
    target.other_phone_login = null;
  }
}

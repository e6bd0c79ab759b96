/*
 * Connects RegisterCodeFragment's @BindView fields to views in an inflated layout and clears them
 * again. The constructor fills each field by id and type, and unbind nulls them all, so the fields
 * are usable only between those two calls.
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

public class RegisterCodeFragment_ViewBinding implements Unbinder {
    private RegisterCodeFragment target;

    public RegisterCodeFragment_ViewBinding(RegisterCodeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // from the layout or the view has a different type.
        target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
        target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
        target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", EditText.class);
        target.next_button = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'next_button'", Button.class);
        target.privacy_statement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'privacy_statement'", TextView.class);
        target.countDownTimerButton = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTimerButton'", CountDownTimerButton.class);
        target.cb_item_choice = Utils.findRequiredViewAsType(source, R.id.cb_item_choice, "field 'cb_item_choice'", CheckBox.class);
    }

    @Override
    public void unbind() {
        RegisterCodeFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.goBack = null;
        target.phone_number = null;
        target.phone_code = null;
        target.next_button = null;
        target.privacy_statement = null;
        target.countDownTimerButton = null;
        target.cb_item_choice = null;
    }
}

/*
 * Connects RegisterSetPasswordFragment's @BindView fields to the views of its layout and clears
 * them again. The constructor fills each field by view id and expected type, and unbind sets every
 * field to null.
 */
package com.obvario.ecstore.features.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class RegisterSetPasswordFragment_ViewBinding implements Unbinder {
    private RegisterSetPasswordFragment target;

    public RegisterSetPasswordFragment_ViewBinding(RegisterSetPasswordFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type fails here with an error naming the quoted field,
        // rather than later in the fragment.
        target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
        target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
        target.login_password_again = Utils.findRequiredViewAsType(source, R.id.login_password_again, "field 'login_password_again'", EditText.class);
        target.register_button = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'register_button'", Button.class);
        target.pswEye = Utils.findRequiredViewAsType(source, R.id.iv_register_psw_eye, "field 'pswEye'", ImageView.class);
        target.pswEye_again = Utils.findRequiredViewAsType(source, R.id.iv_register_psw_eye_again, "field 'pswEye_again'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegisterSetPasswordFragment target = this.target;
        // Calling unbind a second time throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.goBack = null;
        target.login_password = null;
        target.login_password_again = null;
        target.register_button = null;
        target.pswEye = null;
        target.pswEye_again = null;
    }
}

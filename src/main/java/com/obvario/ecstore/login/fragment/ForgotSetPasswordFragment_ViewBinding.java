/*
 * Finds the six views annotated in ForgotSetPasswordFragment by id and assigns them to its fields:
 * the back icon, both password fields, the submit button and the two eye icons. unbind nulls all
 * six again so the fragment holds no view references after its view is torn down. The binder keeps
 * its target only until the first unbind, so a later call fails instead of clearing stale fields.
 */
package com.obvario.ecstore.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class ForgotSetPasswordFragment_ViewBinding implements Unbinder {
    private ForgotSetPasswordFragment target;

    /**
     * Each lookup throws if its id is missing from the layout or the view is not of the requested
     * type.
     */
    public ForgotSetPasswordFragment_ViewBinding(ForgotSetPasswordFragment target, View source) {
        this.target = target;

        target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
        target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
        target.login_password_again = Utils.findRequiredViewAsType(source, R.id.login_password_again, "field 'login_password_again'", EditText.class);
        target.set_password_button = Utils.findRequiredViewAsType(source, R.id.set_password_button, "field 'set_password_button'", Button.class);
        target.pswEye = Utils.findRequiredViewAsType(source, R.id.iv_register_psw_eye, "field 'pswEye'", ImageView.class);
        target.pswEye_again = Utils.findRequiredViewAsType(source, R.id.iv_register_psw_eye_again, "field 'pswEye_again'", ImageView.class);
    }

    @Override
    public void unbind() {
        ForgotSetPasswordFragment target = this.target;
        // A repeated unbind throws, because the target reference was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.login_password = null;
        target.login_password_again = null;
        target.set_password_button = null;
        target.pswEye = null;
        target.pswEye_again = null;
    }
}

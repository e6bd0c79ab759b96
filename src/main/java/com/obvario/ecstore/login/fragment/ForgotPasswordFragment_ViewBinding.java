/*
 * Finds the fragment's three annotated views in the inflated layout by id, assigns them to its
 * fields, and clears those fields again on unbind.
 */
package com.obvario.ecstore.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    private ForgotPasswordFragment target;

    /**
     * Each lookup fails at once if its id is missing or the view has the wrong type, naming the
     * field in the error.
     */
    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
        this.target = target;

        target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'goBack'", ImageView.class);
        target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", EditText.class);
        target.get_msm_button = Utils.findRequiredViewAsType(source, R.id.get_msm_button, "field 'get_msm_button'", Button.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.phone_number = null;
        target.get_msm_button = null;
    }
}

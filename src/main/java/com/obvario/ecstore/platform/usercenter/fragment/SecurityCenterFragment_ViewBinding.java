/*
 * Butter Knife binder for SecurityCenterFragment. It fills the two text fields and attaches a
 * debouncing click listener to five views, each forwarding to target.onClick, which switches on
 * the view id. Every clickable view is kept in a field so unbind can detach its listener. unbind
 * nulls target first, so a second call throws.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class SecurityCenterFragment_ViewBinding implements Unbinder {
    private SecurityCenterFragment target;

    /**
     * These fields hold the clickable views only so that unbind can remove their listeners.
     */
    private View view2131297410;
    private View view2131297332;
    private View view2131297445;
    private View view2131296980;
    private View view2131297324;

    @UiThread
    public SecurityCenterFragment_ViewBinding(SecurityCenterFragment target, View source) {
        this.target = target;
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);

        target.tv_pay_password_is_set = Utils.findRequiredViewAsType(source, R.id.tv_pay_password_is_set, "field 'tv_pay_password_is_set'", TextView.class);
        View view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not push two screens.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view2131296980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_binding_phone, "method 'onClick'");
        view2131297324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_login_password, "method 'onClick'");
        view2131297410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_pay_password, "method 'onClick'");
        view2131297445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_cancellation_account, "method 'onClick'");
        view2131297332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityCenterFragment target = this.target;
        // One-shot guard: target was nulled on the first unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.phoneNum = null;
        target.tv_pay_password_is_set = null;
        // Removing each listener stops the anonymous listeners from keeping the fragment reachable
        // through these views after unbind.
        view2131296980.setOnClickListener(null);
        view2131296980 = null;
        view2131297324.setOnClickListener(null);
        view2131297324 = null;
        view2131297410.setOnClickListener(null);
        view2131297410 = null;

        view2131297445.setOnClickListener(null);
        view2131297445 = null;

        view2131297332.setOnClickListener(null);
        view2131297332 = null;

    }
}

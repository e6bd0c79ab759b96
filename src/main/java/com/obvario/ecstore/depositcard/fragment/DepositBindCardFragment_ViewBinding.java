/*
 * Butter Knife binding that looks up the back button and forwards its clicks through a debouncing
 * listener to the fragment's onClick. unbind clears the target and the listener, and a second call
 * throws.
 */
package com.obvario.ecstore.depositcard.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class DepositBindCardFragment_ViewBinding implements Unbinder {
    private DepositBindCardFragment target;

    private View goBackView;

    public DepositBindCardFragment_ViewBinding(DepositBindCardFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the onClick method if the layout has no iv_goback view.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The null target marks an earlier unbind, so calling it twice throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}

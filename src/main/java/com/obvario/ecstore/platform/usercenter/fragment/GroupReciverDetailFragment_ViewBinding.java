/*
 * Butter Knife binding that routes clicks on the confirm frame and the back button to the
 * fragment's onClick. It keeps both views so unbind can detach their listeners.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class GroupReciverDetailFragment_ViewBinding implements Unbinder {
    private GroupReciverDetailFragment target;

    private View bottomView;
    private View backView;

    public GroupReciverDetailFragment_ViewBinding(GroupReciverDetailFragment target, View source) {
        this.target = target;

        bottomView = Utils.findRequiredView(source, R.id.fl_certain, "method 'onClick'");
        // DebouncingOnClickListener drops a click that comes before the previous click's re-enable
        // has run on the main thread, so quick double taps do not send the confirm request twice.
        bottomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        backView = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        bottomView.setOnClickListener(null);
        bottomView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}

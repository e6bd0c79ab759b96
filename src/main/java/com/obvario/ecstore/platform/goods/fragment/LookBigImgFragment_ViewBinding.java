/*
 * Connects LookBigImgFragment's iv_big_img field to its view and sends back-button clicks to
 * onClick; unbind clears the field and that listener.
 */
package com.obvario.ecstore.platform.goods.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class LookBigImgFragment_ViewBinding implements Unbinder {
    private LookBigImgFragment target;

    private View view2131296980;

    public LookBigImgFragment_ViewBinding(final LookBigImgFragment target, View source) {
        this.target = target;

        View view;
        target.iv_big_img = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'iv_big_img'", ImageView.class);
        // The back button has no field in the fragment; it is looked up only so that its click can
        // be wired to onClick.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view2131296980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LookBigImgFragment target = this.target;
        // Clearing target below makes a second unbind call throw here instead of running on stale
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_big_img = null;

        view2131296980.setOnClickListener(null);
        view2131296980 = null;
    }
}

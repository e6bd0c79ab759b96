/*
 * Connects ZiTiManagementFragment's annotated fields and its onClick handler to views in a layout
 * root. The constructor looks up each view by id, stores it in the target's fields, and gives the
 * three clickable views a debouncing listener that forwards to target.onClick. unbind clears the
 * fields, removes those listeners, and can run only once.
 */
package com.obvario.ecstore.group.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.SeaEditText;

public class ZiTiManagementFragment_ViewBinding implements Unbinder {
    private ZiTiManagementFragment target;

    /**
     * These three references let unbind remove the click listeners later. The tv_select_all view
     * is held both here and in the target's mTvSelectAll.
     */
    private View view7f090b2d;
    private View view7f0902d4;
    private View view7f0903da;

    public ZiTiManagementFragment_ViewBinding(final ZiTiManagementFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the quoted description if the id is missing or the view has
        // the wrong type, so the layout and the fields must stay in step.
        target.mInnerTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'mInnerTabLy'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
        target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
        view7f090b2d = view;
        // Repeated clicks in quick succession are dropped, so a double tap does not, for example,
        // push the scanner twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mVpZiTi = Utils.findRequiredViewAsType(source, R.id.vp_ziti, "field 'mVpZiTi'", ViewPager.class);
        target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyWord'", SeaEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view7f0902d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan_holder, "method 'onClick'");
        view7f0903da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ZiTiManagementFragment target = this.target;
        // A second unbind call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInnerTabLy = null;
        target.mTvSelectAll = null;
        target.mVpZiTi = null;
        target.etKeyWord = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // inner listener classes.
        view7f090b2d.setOnClickListener(null);
        view7f090b2d = null;
        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
        view7f0903da.setOnClickListener(null);
        view7f0903da = null;
    }
}

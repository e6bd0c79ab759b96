/*
 * Finds PlatformSearchResultFragment's edit box and tab labels in a root view and assigns them to
 * its fields. It attaches debounced click listeners to seven views, all calling the fragment's one
 * onClick, which tells them apart by view id. For three tabs, the clickable ids (speed_up,
 * preferred_life, global_shopping) differ from the text views stored in fields (speed_up_text and
 * the others). So the view whose colour changeFragment sets is not the view that receives the tap,
 * while tv_all serves as both. unbind clears the fields and listeners and may run only once.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class PlatformSearchResultFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value marks the binding as already cleared.
     */
    private PlatformSearchResultFragment target;

    /**
     * Each of these seven holds a view with a listener, so unbind can detach it; none of them is
     * read anywhere else.
     */
    private View view9d2;
    private View view990;
    private View view9db;
    private View view9c6;
    private View view9d1;
    private View view9c8;
    private View view9d5;

    public PlatformSearchResultFragment_ViewBinding(final PlatformSearchResultFragment target, View source) {
        this.target = target;

        View view;
        // et_keyword is both a field and a click source, so the lookup and the cast are done
        // separately to reuse the same view.
        view = Utils.findRequiredView(source, R.id.et_keyword, "field 'mKeywordTV' and method 'onClick'");
        target.mKeywordTV = Utils.castView(view, R.id.et_keyword, "field 'mKeywordTV'", EditText.class);
        view9d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onClick'");
        target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        view990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These labels are only coloured by the fragment, never clicked, so they are looked up by
        // type with no listener.
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.speed_up_text, "field 'mTvSpeed'", TextView.class);
        target.mTvYouXuan = Utils.findRequiredViewAsType(source, R.id.preferred_life_text, "field 'mTvYouXuan'", TextView.class);
        target.mTvGlobal = Utils.findRequiredViewAsType(source, R.id.global_shopping_text, "field 'mTvGlobal'", TextView.class);
        // Click-only views: no field is set, and the description names just the method for the
        // required-view error.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view9db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.speed_up, "method 'onClick'");
        view9c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.preferred_life, "method 'onClick'");
        view9d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.global_shopping, "method 'onClick'");
        view9c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        view9d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlatformSearchResultFragment target = this.target;
        // Throws on a second call, before any fragment field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKeywordTV = null;
        target.mTvAll = null;
        target.mTvSpeed = null;
        target.mTvYouXuan = null;
        target.mTvGlobal = null;

        // Each listener is removed before the reference is dropped, so the view no longer calls
        // back into the fragment.
        view9d2.setOnClickListener(null);
        view9d2 = null;
        view990.setOnClickListener(null);
        view990 = null;
        view9db.setOnClickListener(null);
        view9db = null;
        view9c6.setOnClickListener(null);
        view9c6 = null;
        view9d1.setOnClickListener(null);
        view9d1 = null;
        view9c8.setOnClickListener(null);
        view9c8 = null;
        view9d5.setOnClickListener(null);
        view9d5 = null;
    }
}

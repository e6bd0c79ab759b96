/*
 * Connects the combined search fragment's fields and click handlers to the views in its layout,
 * and later disconnects them. The constructor fills three fields on the target and keeps the three
 * clickable views. unbind then nulls all of them, so each binding must be unbound exactly once per
 * view it was built from.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

/**
 * Binds the combined search page's section list, section tabs and keyword bar, and routes the back, search and search-box clicks to onClick.
 */
public class NewPlatformSearchResultFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value here marks the binding as already cleared.
     */
    private NewPlatformSearchResultFragment target;

    /**
     * Kept only so unbind can remove the listeners it set.
     */
    private View view_iv_goback;
    private View view_tv_search;
    private View view_ly_search;

    public NewPlatformSearchResultFragment_ViewBinding(final NewPlatformSearchResultFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and puts the quoted field text in its message.
        target.mContainerRV = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mContainerRV'", RecyclerView.class);
        target.rv_classification = Utils.findRequiredViewAsType(source, R.id.rv_classification, "field 'rv_classification'", RecyclerView.class);
        target.mKeywordTV = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeywordTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view_iv_goback = view;
        // ButterKnife's debouncing listener ignores further clicks on any bound view until the
        // main thread has handled the current one, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        view_tv_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_search, "method 'onClick'");
        view_ly_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewPlatformSearchResultFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerRV = null;
        target.rv_classification = null;
        target.mKeywordTV = null;

        // Removing the listeners stops the views from keeping the cleared target reachable through
        // the anonymous listeners.
        view_iv_goback.setOnClickListener(null);
        view_iv_goback = null;
        view_tv_search.setOnClickListener(null);
        view_tv_search = null;
        view_ly_search.setOnClickListener(null);
        view_ly_search = null;
    }
}

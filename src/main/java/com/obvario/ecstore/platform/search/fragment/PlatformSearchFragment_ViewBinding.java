/*
 * Finds the search screen's views in a given root view and writes them into
 * PlatformSearchFragment's fields. It also routes taps on tv_search and iv_goback to the
 * fragment's single onClick method, through debounced listeners. The constructor does all of this
 * at once, and unbind undoes it exactly once.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class PlatformSearchFragment_ViewBinding implements Unbinder {

    /**
     * Held only so unbind can clear the fragment's fields. It is set to null by unbind, which is
     * how a second call is detected.
     */
    private PlatformSearchFragment target;

    /**
     * Kept only so unbind can detach the click listeners set on these two views.
     */
    private View view9d2;
    private View view9db;

    public PlatformSearchFragment_ViewBinding(final PlatformSearchFragment target, View source) {
        this.target = target;

        View view;
        target.mKeywordET = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeywordET'", EditText.class);
        target.mKeywordRecordRV = Utils.findRequiredViewAsType(source, R.id.rv_keyword_record, "field 'mKeywordRecordRV'", RecyclerView.class);
        target.mKeywordVagueRV = Utils.findRequiredViewAsType(source, R.id.rv_keyword_vague, "field 'mKeywordVagueRV'", RecyclerView.class);
        // tv_search is both a bound field and a click source, so the description names both for
        // the error raised when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        view9d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view9db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlatformSearchFragment target = this.target;
        // A repeated unbind stops here instead of failing later on the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKeywordET = null;
        target.mKeywordRecordRV = null;
        target.mKeywordVagueRV = null;
        target.mTvSearch = null;

        // Detaching the listeners drops their anonymous classes, which hold a reference to the
        // fragment.
        view9d2.setOnClickListener(null);
        view9d2 = null;
        view9db.setOnClickListener(null);
        view9db = null;
    }
}

/*
 * Connects a SearchAllGoodsResultFragment to its layout. The constructor stores the sort-tab list,
 * goods list, category row and keyword text in the fragment's fields. It gives four other views
 * debounced listeners that all forward to the fragment's onClick. unbind clears the fields and
 * removes those listeners, and it refuses a second call.
 */
package com.obvario.ecstore.platform.search.fragment.all;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

/**
 * Binds the goods result page's sort tabs, goods list and keyword bar, and routes the filter, back, search and search-box clicks to onClick.
 */
public class SearchAllGoodsResultFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being filled. unbind nulls it, which is how a repeated unbind is detected.
     */
    private SearchAllGoodsResultFragment target;

    /**
     * The four click targets have no fragment field, so these references are the only way unbind
     * can reach them to remove their listeners.
     */
    private View view_sort_screen;
    private View view_iv_goback;
    private View view_tv_search;
    private View view_ly_search;

    /**
     * Every lookup is required: a missing id makes the ButterKnife helper throw
     * IllegalStateException naming the field or method, so the failure happens while binding.
     */
    public SearchAllGoodsResultFragment_ViewBinding(final SearchAllGoodsResultFragment target, View source) {
        this.target = target;

        View view;
        target.rv_classification = Utils.findRequiredViewAsType(source, R.id.rv_classification, "field 'rv_classification'", RecyclerView.class);
        target.rv_goods_list = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rv_goods_list'", RecyclerView.class);
        target.rl_cate = Utils.findRequiredViewAsType(source, R.id.rl_cate, "field 'rl_cate'", RelativeLayout.class);
        // mKeywordTV is found by the id et_keyword but typed as TextView; an EditText passes this
        // check because it extends TextView.
        target.mKeywordTV = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeywordTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sort_screen, "method 'onClick'");
        view_sort_screen = view;
        // The debouncing listener drops a tap that arrives before the previous debounced tap has
        // been released on the main thread, so repeated taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        view_iv_goback = view;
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
        // The target is read and cleared first, so a second unbind throws instead of clearing the
        // fields again.
        SearchAllGoodsResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_classification = null;
        target.rv_goods_list = null;
        target.rl_cate = null;
        target.mKeywordTV = null;

        // Each of the four listeners is removed, so none of the views keeps a reference to the
        // fragment through its captured target.
        view_sort_screen.setOnClickListener(null);
        view_sort_screen = null;
        view_iv_goback.setOnClickListener(null);
        view_iv_goback = null;
        view_tv_search.setOnClickListener(null);
        view_tv_search = null;
        view_ly_search.setOnClickListener(null);
        view_ly_search = null;
    }
}

/*
 * Connects GoodsEvaluateFragment's annotated view fields to views found under a source view and
 * sends back-button clicks to onViewClicked. unbind reverses this, clearing the fields and the
 * click listener, and refuses to run twice.
 */
package com.obvario.ecstore.platform.goods.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;

public class GoodsEvaluateFragment_ViewBinding implements Unbinder {
    private GoodsEvaluateFragment target;

    /**
     * The back-button view is kept here so that unbind can remove its listener.
     */
    private View view2131296980;

    public GoodsEvaluateFragment_ViewBinding(final GoodsEvaluateFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception when the id is missing or the view has a
        // different type, so the layout must contain every view bound here.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_goback, "field 'mIvGoback' and method 'onViewClicked'");
        target.mIvGoback = Utils.castView(view, R.id.iv_goback, "field 'mIvGoback'", ImageView.class);
        view2131296980 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back pops only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'mLyTitleBar'", RelativeLayout.class);
        target.mRvEvaluateType = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_type, "field 'mRvEvaluateType'", RecyclerView.class);
        target.mRvEvaluateRecord = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_record, "field 'mRvEvaluateRecord'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GoodsEvaluateFragment target = this.target;
        // target is set to null below, so a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.mIvGoback = null;
        target.mTvTitle = null;
        target.mLyTitleBar = null;
        target.mRvEvaluateType = null;
        target.mRvEvaluateRecord = null;

        view2131296980.setOnClickListener(null);
        view2131296980 = null;
    }
}

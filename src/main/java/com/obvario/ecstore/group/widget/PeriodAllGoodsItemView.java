/*
 * A LinearLayout with the three standard view constructors and a setMultiItem entry point that
 * takes a holder, a section item and a fragment, like the other section views.
 */
package com.obvario.ecstore.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obvario.ecstore.platform.home.bean.GoodsSectionMultiItem;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import me.yokeyword.fragmentation.SupportFragment;

public class PeriodAllGoodsItemView extends LinearLayout {
    /**
     * Holds the fragment passed to setMultiItem, replaced on each call.
     */
    private SupportFragment mFragment;
    public PeriodAllGoodsItemView(Context context) {
        super(context);
    }

    public PeriodAllGoodsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodAllGoodsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMultiItem(BaseViewHolderExt holder, GoodsSectionMultiItem mItem, SupportFragment fragment) {
        mFragment = fragment;
    }
}

/*
 * Shows one row of a promotion list: a tag on a red rounded background, a description, and a
 * divider whose layout depends on whether the row is the last one. setInfo and setLast do nothing
 * when the value is unchanged, so binding the same data again costs nothing. Both read views found
 * in onFinishInflate, so inflation must come first.
 */
package com.obvario.ecstore.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goods.model.GoodsPromotionInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class GoodsDetailPromotionItem extends RelativeLayout {
    private TextView mTagTextView;
    private TextView mTitleTextView;
    private TextView mDescTextView;
    private View mDivider;

    public GoodsDetailPromotionItem(Context context) {
        super(context);
    }

    public GoodsDetailPromotionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailPromotionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleTextView = (TextView) findViewById(R.id.title);
        mTagTextView = (TextView) findViewById(R.id.tag);
        mDescTextView = (TextView) findViewById(R.id.desc);
        mDivider = findViewById(R.id.divider);
        // The tag gets a 3dp rounded background in the red colour resource.
        CornerBorderDrawable.setDrawable(mTagTextView, SizeUtil.pxFormDip(3, getContext()),
                ContextCompat.getColor(getContext(), R.color.color_ff101b));
    }

    private GoodsPromotionInfo mInfo;
    private boolean mLast;

    public void setInfo(GoodsPromotionInfo info) {
        // The check compares references, so changing fields on the same info object and passing it
        // again does not refresh the text.
        if (mInfo != info) {
            mInfo = info;
            // The promotion title goes into the tag view. The title text view is not filled here;
            // callers reach it through getTitleTextView.
            mTagTextView.setText(mInfo.title);
            mDescTextView.setText(mInfo.desc);
        }
    }

    public void setLast(boolean last) {
        // mLast starts as false, so a first setLast(false) changes nothing and the divider keeps
        // its layout rules from XML.
        if (mLast != last) {
            mLast = last;
            RelativeLayout.LayoutParams lp = (LayoutParams) mDivider.getLayoutParams();
            // In the last row the divider drops its left alignment with the tag and is pinned to
            // the parent's right edge. Other rows align it with the tag's left edge and remove the
            // right pin.
            if (mLast) {
                lp.addRule(ALIGN_LEFT, 0);
                lp.addRule(ALIGN_PARENT_RIGHT);
            } else {
                lp.addRule(ALIGN_LEFT, R.id.tag);
                lp.addRule(ALIGN_PARENT_RIGHT, 0);
            }
        }
    }
}

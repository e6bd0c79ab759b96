/*
 * Row view with a bordered text label whose text and border switch to the highlight color when
 * ticked. onFinishInflate builds the rounded border drawable, and setTick later restyles the label
 * and that drawable.
 */
package com.obvario.ecstore.platform.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class RightCateItem extends FrameLayout {

    public RightCateItem(Context context) {
        super(context);
    }

    public RightCateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightCateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView mTextView;
    /**
     * Starts false, matching the grey border set in onFinishInflate, so setTick(false) on a fresh
     * item changes nothing.
     */
    private boolean mTick;
    private CornerBorderDrawable mDrawable;

    /**
     * Uses mTextView and mDrawable, so it must only be called after onFinishInflate. It restyles
     * only when the state changes, so repeated calls with the same value do nothing.
     */
    public void setTick(boolean tick) {

        if (mTick != tick){

            this.mTick = tick;
            mTextView.setTextColor(tick ? ContextCompat.getColor(getContext(),R.color.color_ff101b) : ContextCompat.getColor(getContext(),R.color.color_333333));

            mDrawable.setBorderColor(mTick  ? ContextCompat.getColor(getContext(),R.color.color_ff101b) : Color.parseColor("#666666"));

        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = findViewById(R.id.text);

        mDrawable = new CornerBorderDrawable();
        mDrawable.setCornerRadius(SizeUtil.pxFormDip(3, getContext()));
        mDrawable.setBorderWidth(SizeUtil.pxFormDip(0.5f, getContext()));
        mDrawable.setBorderColor(Color.parseColor("#666666"));
        // setTick later recolors this same drawable.
        mDrawable.attachView(mTextView);
    }


    public TextView getTextView() {
        return mTextView;
    }


}

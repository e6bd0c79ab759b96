/*
 * An item view with a text child framed by a CornerBorderDrawable of 3 dp radius and a 0.5 dp
 * border. setTick switches the text and border between the highlight color and the normal colors.
 */
package com.obvario.ecstore.cate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class RightCateItem extends FrameLayout {

    private TextView mTextView;
    /**
     * Starts false, so a first setTick(false) changes nothing and the layout's text color and the
     * gray border stay.
     */
    private boolean mTick;
    private CornerBorderDrawable mDrawable;

    public RightCateItem(@NonNull Context context) {
        super(context);
    }

    public RightCateItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RightCateItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = findViewById(R.id.text);
        mDrawable = new CornerBorderDrawable();
        mDrawable.setCornerRadius(SizeUtil.pxFormDip(3.0f, getContext()));
        mDrawable.setBorderWidth(SizeUtil.pxFormDip(0.5f, getContext()));
        mDrawable.setBorderColor(Color.parseColor("#666666"));
        mDrawable.attachView(mTextView);
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * Restyles only when the state actually changes, so repeated calls with the same value do no
     * work.
     */
    public void setTick(boolean tick) {
        if (mTick != tick) {
            mTick = tick;
            mTextView.setTextColor(mTick ? ContextCompat.getColor(getContext(), R.color.color_ff101b) : ContextCompat.getColor(getContext(), R.color.color_333333));
            mDrawable.setBorderColor(mTick ? ContextCompat.getColor(getContext(), R.color.color_ff101b) : Color.parseColor("#666666"));
        }
    }
}

/*
 * A header view that looks up its text child after inflation and hands it out through getTextView
 * for callers to fill in.
 */
package com.obvario.ecstore.cate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvario.ecstore.R;

public class RightCateTipHeader extends LinearLayout {

    /**
     * Null until onFinishInflate runs, so getTextView returns null before then.
     */
    TextView mTextView;

    public RightCateTipHeader(Context context) {
        super(context);
    }

    public RightCateTipHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RightCateTipHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = findViewById(R.id.text);
    }

    public TextView getTextView() {
        return mTextView;
    }
}

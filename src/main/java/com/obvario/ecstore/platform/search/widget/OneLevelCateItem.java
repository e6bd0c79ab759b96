/*
 * Holds a tick flag and the row's text view found after inflation; setTick only stores the flag
 * and changes nothing on screen.
 */
package com.obvario.ecstore.platform.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;

public class OneLevelCateItem extends LinearLayout {

    private boolean mTick;



    public OneLevelCateItem(Context context) {
        super(context);
    }

    public OneLevelCateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneLevelCateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView mTextView;

    public void setTick(boolean tick) {

        this.mTick = tick;

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout needs a view with id screen_text, or mTextView stays null.
        mTextView = findViewById(R.id.screen_text);
    }
}

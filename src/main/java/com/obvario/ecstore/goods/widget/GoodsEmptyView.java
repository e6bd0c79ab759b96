/*
 * Empty-state frame whose inflated layout must contain a TextView with id text. onFinishInflate
 * finds it so callers can set the message through getTextView, which returns null if the view was
 * built in code rather than inflated.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;

public class GoodsEmptyView extends FrameLayout {
    TextView mTextView;

    public GoodsEmptyView(Context context) {
        super(context);
    }

    public GoodsEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getTextView() {
        return mTextView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.text);
    }

}

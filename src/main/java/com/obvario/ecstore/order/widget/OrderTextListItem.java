/*
 * Row with a title, a subtitle and a divider whose left indent depends on whether the row is last
 * in its list; callers fill the texts through the exposed getters.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.ScreenUtil;

public class OrderTextListItem extends RelativeLayout {

    /**
     * Starts true, so setLast(true) on a fresh row changes nothing and the divider keeps the
     * margin from its layout.
     */
    private boolean mLast = true;

    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private View mDivider;

    public OrderTextListItem(Context context) {
        super(context);
    }

    public OrderTextListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderTextListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getSubtitleTextView() {
        return mSubtitleTextView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleTextView = (TextView) findViewById(R.id.title);
        mSubtitleTextView = (TextView) findViewById(R.id.subtitle);
        mDivider = findViewById(R.id.divider);
    }

    /**
     * Acts only on a change: false sets a 15 dp left margin (converted to pixels by ScreenUtil),
     * and true sets zero.
     */
    public void setLast(boolean last) {
        if (mLast != last) {
            mLast = last;

            // the last item's divider spans the full width; others are indented
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mDivider.getLayoutParams();
            // Edits the divider's existing params object in place rather than assigning new
            // params.
            layoutParams.leftMargin = mLast ? 0 : ScreenUtil.dp2px(15);
        }
    }
}

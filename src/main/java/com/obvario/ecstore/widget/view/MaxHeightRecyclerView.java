// A RecyclerView that grows with its content up to a maximum height (default: 60% of the screen)
// and scrolls beyond it (missing from the first commit; written from its callers, popups listing
// goods specs).
package com.obvario.ecstore.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default limit is 60% of the display height, for example 1200 px on a 2000 px screen.
        mMaxHeight = Math.round(getResources().getDisplayMetrics().heightPixels * 0.6f);
    }

    /** Maximum height in pixels (<= 0: no limit). */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            int size = MeasureSpec.getSize(heightSpec);
            int mode = MeasureSpec.getMode(heightSpec);
            // An UNSPECIFIED size carries no value, so only the limit applies; otherwise the
            // smaller of the two is used. AT_MOST lets shorter content wrap. An EXACTLY spec of
            // 1500 with a limit of 1200 becomes at most 1200.
            int limit = mode == MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(size, mMaxHeight);
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}

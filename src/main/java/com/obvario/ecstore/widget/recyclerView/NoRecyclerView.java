// A RecyclerView that shows all its items at full height and does not scroll by itself, for
// lists inside a scrolling page (missing from the first commit; written from its callers).
package com.obvario.ecstore.widget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoRecyclerView extends RecyclerView {

    public NoRecyclerView(Context context) {
        this(context, null);
    }

    public NoRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With nested scrolling off, drags are left to the outer scrolling page.
        setNestedScrollingEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a huge size lets every item be laid out, so the list takes its full content
        // height. The shift keeps the size within MeasureSpec's size bits, because the top two
        // bits hold the mode.
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expanded);
    }
}

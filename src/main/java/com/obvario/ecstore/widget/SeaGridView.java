// A grid that shows all its rows at once (missing from the first commit; written from its caller,
// which puts it inside a list row): it takes the height of all its rows instead of scrolling.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SeaGridView extends GridView {

    public SeaGridView(Context context) {
        super(context);
    }

    public SeaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeaGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets GridView measure every row instead of one row. The
        // shift keeps the value within MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

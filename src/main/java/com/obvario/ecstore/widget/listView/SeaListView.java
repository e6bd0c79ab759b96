package com.obvario.ecstore.widget.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SeaListView extends ListView {
    public SeaListView(Context context) {
        super(context);
    }

    public SeaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so every item is laid out (for nesting inside scroll views)
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * GridView that measures to the full height of its content, so it can sit inside a scrolling
 * parent and show every row.
 */
package com.obvario.ecstore.platform.home.selectcity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.Nullable;

/**
 * 重新onMeasure()，展开全部内容以便嵌套在滚动视图中
 */

public class ScrollWithGridView extends GridView {
    public ScrollWithGridView(Context context) {
        super(context);
    }

    public ScrollWithGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWithGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because MeasureSpec packs the mode into the top two
        // bits. AT_MOST with this huge limit lets the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

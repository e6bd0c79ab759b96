/*
 * Smooth scroller that brings the target item to the start edge of the RecyclerView, so in a
 * vertical list the item stops at the top.
 */
package com.obvario.ecstore.widget.recyclerView.scroller;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 滚动到目标项并使其对齐顶部的平滑滚动器
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
    @Override
    protected int getHorizontalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START, so horizontal scrolls also align the item's
        // start edge.
        return -1;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The value is milliseconds per pixel: a 2000 px scroll takes about 10 ms, much faster
        // than the default, which depends on screen density.
        return 0.005F; //返回滚动一个像素需要的时间
    }
}

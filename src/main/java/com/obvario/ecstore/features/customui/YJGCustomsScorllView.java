/*
 * A ScrollView that passes each new vertical scroll position to one optional listener.
 * onScrollChanged first lets ScrollView do its own handling, then calls onScroll with the new top
 * offset if a listener is set. Only one listener is held: setting another replaces it, and passing
 * null stops the callbacks.
 */
package com.obvario.ecstore.features.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

//创建带listener功能的scrollView
public class YJGCustomsScorllView extends ScrollView {
    //设置接口的Listener
    public interface OnScrollListener {
        public void onScroll(int scrollY);
    }
    //获取接口实例
    private OnScrollListener onScrollListener;

    //设置接口的Listener
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;

    }

    public YJGCustomsScorllView(Context context) {
        super(context);
    }

    public YJGCustomsScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJGCustomsScorllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YJGCustomsScorllView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only calls the superclass, so the range is whatever ScrollView computes. The override makes
     * the method public, so code outside the view can call it.
     */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only t, the new vertical offset in pixels, is passed on; the horizontal and old
            // positions are dropped.
            onScrollListener.onScroll(t);
        }
    }
}

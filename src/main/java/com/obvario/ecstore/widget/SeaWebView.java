// A web view that reports its vertical scrolling (missing from the first commit; written from its
// caller): the listener hears the scroll offset and how far the page can scroll.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SeaWebView extends WebView {

    /** Hears the page scroll. */
    public interface OnScrollChangeListener {
        /**
         * scrollY is the top offset in pixels. maxScroll is the farthest the page can scroll,
         * never below 0.
         */
        void onScrollChange(SeaWebView webView, int scrollY, float maxScroll);
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public SeaWebView(Context context) {
        super(context);
    }

    public SeaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // getContentHeight is in CSS pixels, so multiplying by density gives view pixels.
            // Content of 2000 at density 3 is 6000 px, so a 1800 px view gets maxScroll 4200.
            float contentHeight = getContentHeight() * getResources().getDisplayMetrics().density;
            mOnScrollChangeListener.onScrollChange(this, t, Math.max(0f, contentHeight - getHeight()));
        }
    }
}

package com.obvario.ecstore.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A loading view that differs from YJGLoadingView only by having a white background.
 */
public class YJGPageLoadingView extends YJGLoadingView {

    public YJGPageLoadingView(Context context) {
        // Each shorter constructor chains to the three-argument one, so the white background is
        // set whichever constructor is used.
        this(context, null);
    }

    public YJGPageLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJGPageLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setBackgroundColor(Color.WHITE);
    }
}

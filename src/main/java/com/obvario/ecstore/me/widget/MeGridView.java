/*
 * A LinearLayout container whose constructors and onFinishInflate only pass through to the
 * superclass, so it lays out its children exactly as a LinearLayout would.
 */
package com.obvario.ecstore.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MeGridView extends LinearLayout {
    public MeGridView(Context context) {
        super(context);
    }

    public MeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}

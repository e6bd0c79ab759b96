// Base of the app's loading indicators (missing from the first commit; written from its subclass
// YJGLoadingView): a FrameLayout that names the view holding its content.
package com.obvario.ecstore.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base for loading indicators. Subclasses say through getContentView which child shows the
 * indicator, so it can be placed.
 */
public abstract class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute applies.
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view that shows the indicator (used to place it). */
    public abstract View getContentView();

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}

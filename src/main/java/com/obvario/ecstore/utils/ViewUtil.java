// View helpers (missing from the first commit; written from its callers).
package com.obvario.ecstore.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    private ViewUtil() {
    }

    /** Detaches the view from its parent, if it has one. */
    public static void removeFromParent(View view) {
        // The instanceof check also covers a view with no parent.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Sets the layout width and height in pixels (values <= 0 are left alone). */
    public static void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // MATCH_PARENT and WRAP_CONTENT are negative, so they cannot be set here. Pass 0 to keep a
        // dimension as it is.
        if (width > 0) {
            params.width = width;
        }
        if (height > 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}

// Screen sizes and unit conversion against the app's own resources (missing from the first commit;
// written from its callers, which have no Context at hand).
package com.obvario.ecstore.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.obvario.ecstore.base.App;

public class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        // Before the application exists, system resources are used, and they ignore the app's own
        // configuration.
        Resources res = App.getInstance() != null ? App.getInstance().getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Rounded to whole pixels: 16dp at density 2.75 gives 44px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = App.getInstance() != null ? App.getInstance().getResources() : Resources.getSystem();
        // Looked up by name; 0 when the platform has no such dimension.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

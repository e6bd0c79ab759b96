// Unit conversion and window sizes for a given Context (missing from the first commit; written
// from its callers).
package com.obvario.ecstore.utils;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtil {

    private SizeUtil() {
    }

    /** dp to px (the callers' spelling). */
    public static int pxFormDip(float dip, Context context) {
        // Rounded to whole pixels: 10dp at density 1.5 gives 15.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    /** px to dp. */
    public static float dipFromPx(float px, Context context) {
        // Not rounded: 15px at density 1.5 gives 10.0.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** sp to px. */
    public static int pxFromSp(float sp, Context context) {
        // Uses the scaled density, so the user's font size setting changes the result.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getWindowWidth(Context context) {
        // Read from the context's resources, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

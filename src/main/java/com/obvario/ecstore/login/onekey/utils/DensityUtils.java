// dp to pixel conversion (missing from the first commit; written from its callers).
package com.obvario.ecstore.login.onekey.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}

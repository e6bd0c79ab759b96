// dp to pixel conversion for the city picker's helpers (missing from the first commit; written from
// its callers).
package com.obvario.ecstore.platform.home.selectcity.utils;

import android.content.Context;

public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
     */
    public static int dip2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

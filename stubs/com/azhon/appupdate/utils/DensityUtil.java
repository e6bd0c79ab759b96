// Stand-in for DensityUtil (library AppUpdate 3.x, not served by any registry): dp to px.
package com.azhon.appupdate.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

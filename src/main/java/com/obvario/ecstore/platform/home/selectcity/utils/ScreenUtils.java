// Screen width and dp conversion for the city picker's helpers and the home page (missing from the
// first commit; written from its callers, which pass no Context): read from the app's resources.
package com.obvario.ecstore.platform.home.selectcity.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obvario.ecstore.base.App;

public class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        // Before the App instance exists, this falls back to the system resources for the display
        // metrics.
        Resources res = App.getInstance() != null ? App.getInstance().getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 3 gives 4.5, which rounds to 5.
        return Math.round(dp * metrics().density);
    }
}

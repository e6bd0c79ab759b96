// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry):
// guards against double taps.
package com.sobot.chat.utils;

import android.os.SystemClock;

public final class FastClickUtils {
    /** Minimum time between two accepted clicks. */
    public static final long MIN_CLICK_INTERVAL_MS = 500;

    private static long lastClickTime;
    private static boolean clicked;

    private FastClickUtils() {
    }

    /** True when no click was accepted in the last MIN_CLICK_INTERVAL_MS; records this one. */
    public static synchronized boolean isCanClick() {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }
}

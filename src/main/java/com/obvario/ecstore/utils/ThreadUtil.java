// Runs code on the main thread (missing from the first commit; written from its callers).
package com.obvario.ecstore.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /** Runs now when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread it runs before this returns. From other threads the caller does not
        // wait for it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}

// Click listener that ignores a second click within a short time (missing from the first commit;
// written from its anonymous subclasses), so a double tap does not open a screen twice.
package com.obvario.ecstore.widget.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A zero last time means no click has been taken yet. Dropped clicks do not restart the
        // 500 ms window, and the window is per listener instance.
        if (now - mLastClickTime < MIN_INTERVAL_MS && mLastClickTime != 0) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}

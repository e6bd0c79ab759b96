// A restartable countdown (missing from the first commit; written from its callers): like
// android.os.CountDownTimer, but the time left can be reset before each start, and it stops with
// stop(). Callbacks run on the main thread.
package com.obvario.ecstore.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Subclasses get onTick with the time left, at most once per interval, then a single onFinish.
 * stop() ends the count without onFinish.
 */
public abstract class CountDownTimer {

    private long mMillisInFuture;
    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // Measured against elapsedRealtime, which keeps counting through deep sleep and
            // ignores changes to the wall clock.
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                onFinish();
                return;
            }
            onTick(left);
            // The last wait is cut to the time left, so onFinish comes on time: a 1000 ms interval
            // with 300 ms left waits 300 ms.
            mHandler.postDelayed(this, Math.min(mInterval, left));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        // An interval of 0 or less falls back to 1000 ms.
        mInterval = countDownInterval > 0 ? countDownInterval : 1000;
    }

    /** Time to count down at the next start(). */
    public void setMillisToCountDown(long millis) {
        mMillisInFuture = millis;
    }

    /** (Re)starts from the time set; a time of 0 or less finishes at once. */
    public synchronized void start() {
        // Clears any pending tick so a restart runs only one chain of ticks.
        stop();
        if (mMillisInFuture <= 0) {
            // Called directly on the caller's thread, not posted to the main looper.
            onFinish();
            return;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mRunning = true;
        mHandler.post(mTick);
    }

    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}

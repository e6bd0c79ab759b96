// The "get the code again" button of the SMS-code screens (missing from the first commit; written
// from its callers): startTimer() disables it and counts 60 seconds down on its text, then it is
// enabled again. Its own click listener is the caller's (it sends the code).
package com.obvario.ecstore.login.fragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obvario.ecstore.widget.CountDownTimer;

public class CountDownTimerButton extends AppCompatTextView {

    /**
     * Counted in 1000 ms ticks, so the label starts at 60 s.
     */
    private static final long DURATION = 60_000;

    /** startTimer() only runs once the caller has allowed it. */
    private boolean mCanStartTimer;

    private final CountDownTimer mTimer = new CountDownTimer(DURATION, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up. 59001 ms left shows "60s" and 1 ms shows "1s", so the label never reads
            // "0s" before onFinish.
            setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            setEnabled(true);
            setText("重新获取");
        }
    };

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stays as set until changed. Until it is true, startTimer() does nothing and the button stays
     * enabled.
     */
    public void setStartTimerFlag(boolean can) {
        mCanStartTimer = can;
    }

    public void startTimer() {
        if (!mCanStartTimer) {
            return;
        }
        setEnabled(false);
        // Stopped and reset first, so a second startTimer() during a count begins again from 60 s.
        mTimer.stop();
        mTimer.setMillisToCountDown(DURATION);
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks from writing to a detached view. onFinish does not run, so the button is
        // not enabled again here.
        mTimer.stop();
        super.onDetachedFromWindow();
    }
}

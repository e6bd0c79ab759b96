/*
 * Shows the time left until a target moment as separate two-digit hour, minute and second fields,
 * and tells an optional handler when that moment is reached or is already past. setTimeStamp sets
 * the target in milliseconds, measured on the TimeUtils clock, and drops any existing timer. The
 * timer runs only while the view is attached: onAttachedToWindow starts it again if the target is
 * still ahead, and onDetachedFromWindow stops it. Ticks write into the text views looked up in
 * onFinishInflate, so inflation must finish before a timer can start.
 */
package com.obvario.ecstore.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.CountDownTimer;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class GoodsDetailCountDownView extends FrameLayout {
    private TextView mTitleTextView;
    private TextView mHourTextView;
    private TextView mMinuteTextView;
    private TextView mSecondsTextView;

    public GoodsDetailCountDownView(Context context) {
        super(context);
    }

    public GoodsDetailCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Notified both from setTimeStamp, when the target is not in the future, and from the timer's
     * onFinish; when it is null, nobody is told.
     */
    private GoodsDetailCountDownHandler mCountDownHandler;

    public void setCountDownHandler(GoodsDetailCountDownHandler handler) {
        mCountDownHandler = handler;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleTextView = (TextView) findViewById(R.id.title);
        mHourTextView = (TextView) findViewById(R.id.hour);
        mMinuteTextView = (TextView) findViewById(R.id.minute);
        mSecondsTextView = (TextView) findViewById(R.id.seconds);

        // One drawable instance gives all three fields a 4dp rounded dark background.
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setCornerRadius(SizeUtil.pxFormDip(4, getContext()));
        drawable.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        drawable.attachView(mHourTextView, true);
        drawable.attachView(mMinuteTextView, true);
        drawable.attachView(mSecondsTextView, false);
    }

    private long mTimeStamp;

    public void setTimeStamp(long timeStamp) {
        // Passing the same value again is ignored, so repeated binds neither restart the timer nor
        // notify the handler a second time.
        if (mTimeStamp != timeStamp) {
            mTimeStamp = timeStamp;
            stopTimer();
            // Clearing the reference makes startTimer build a fresh timer whose duration comes
            // from the new target.
            mCountDownTimer = null;
            // The check compares against TimeUtils, as does the timer length below. Both must use
            // the same time base, or the start decision and the duration will disagree.
            if (mTimeStamp > TimeUtils.getInstance().getTimeStamp()) {
                startTimer();
            } else {
                // A target at or before now gets no timer; the handler hears about it at once,
                // which lets a container hide the view.
                if (mCountDownHandler != null) {
                    mCountDownHandler.onCountDownFinish();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mAttach is set before startTimer runs because startTimer returns early while it is
        // false.
        mAttach = true;
        if (mTimeStamp > TimeUtils.getInstance().getTimeStamp()) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttach = false;
        // Stopping here means no ticks run while the view is off the window; the timer object is
        // kept, and reattaching calls start on it again.
        stopTimer();
    }

    private CountDownTimer mCountDownTimer;
    private boolean mAttach;

    private void startTimer() {
        // When the view is not attached this returns without building a timer; the timer is built
        // later in onAttachedToWindow.
        if (!mAttach) return;
        // The timer is built once, and its duration is fixed from mTimeStamp at that moment. A
        // later setTimeStamp call drops the old timer, so the new target builds a new one.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(mTimeStamp - TimeUtils.getInstance().getTimeStamp(), 1000) {
                @Override
                public void onFinish() {
                    if (mCountDownHandler != null) {
                        mCountDownHandler.onCountDownFinish();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // For 3,725,400 ms left, seconds is 3725, so s = 5, m = 62 % 60 = 2 and h = 1,
                    // shown as "01", "02", "05". Hours do not wrap at 24, so 100 hours shows as
                    // "100".
                    long seconds = millisUntilFinished / 1000;
                    int s = (int) (seconds % 60);
                    int m = (int) ((seconds / 60) % 60);
                    int h = (int) ((seconds / 60) / 60);
                    mHourTextView.setText(h > 9 ? h + "" : "0" + h);
                    mMinuteTextView.setText(m > 9 ? m + "" : "0" + m);
                    mSecondsTextView.setText(s > 9 ? s + "" : "0" + s);
                }
            };
        }
        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
    }

    public interface GoodsDetailCountDownHandler {
        void onCountDownFinish();
    }
}

// A countdown display "[d天] hh:mm:ss" (missing from the first commit; written from its callers,
// which configure it like a CountdownView: start/stop, DynamicConfig for the shown units and
// colours, end and interval listeners). Times are in milliseconds.
package com.obvario.ecstore.widget.timber;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

import java.util.Locale;

/**
 * Seven text views in a row: day, 天, hour, :, minute, :, second. update writes the numbers,
 * applyConfig decides which views show and how they look, and the mTick runnable on the main
 * looper drives update until the end time.
 */
public class TimerWidget extends LinearLayout {

    /** Values above this are taken by startNew as an absolute end time (epoch ms). */
    private static final long EPOCH_LIMIT = 1_000_000_000_000L;

    private final TextView mDay;
    private final TextView mDaySuffix;
    private final TextView mHour;
    private final TextView mHourSuffix;
    private final TextView mMinute;
    private final TextView mMinuteSuffix;
    private final TextView mSecond;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The end point is on the elapsedRealtime clock, which keeps counting during sleep and ignores
     * wall-clock changes. Each tick recomputes the remaining time from it rather than subtracting
     * a fixed step.
     */
    private long mEndElapsed;
    private long mRemain;
    private boolean mRunning;
    private OnCountdownEndListener mEndListener;
    private OnCountdownIntervalListener mIntervalListener;
    private long mInterval;
    /**
     * Holds mRemain as it was at the last interval report; the next report comes once the shown
     * time has fallen by at least mInterval since then.
     */
    private long mLastIntervalRemain;
    private DynamicConfig mConfig = new DynamicConfig.Builder().build();

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick still queued after stop does nothing.
            if (!mRunning) {
                return;
            }
            long remain = mEndElapsed - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                mRunning = false;
                update(0);
                if (mEndListener != null) {
                    mEndListener.onEnd(TimerWidget.this);
                }
                return;
            }
            update(remain);
            // The next tick is timed for when the shown second changes. With 2350 ms left the
            // display rounds up to 3 s, and the tick 350 ms later finds 2000 ms and shows 2 s. An
            // exact multiple of 1000 waits a full second.
            mHandler.postDelayed(this, Math.min(1000, remain % 1000 == 0 ? 1000 : remain % 1000));
        }
    };

    public TimerWidget(Context context) {
        this(context, null);
    }

    public TimerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mDay = time(context);
        mDaySuffix = suffix(context, "天");
        mHour = time(context);
        mHourSuffix = suffix(context, ":");
        mMinute = time(context);
        mMinuteSuffix = suffix(context, ":");
        mSecond = time(context);
        // Shows zero with the default config until start is called; no interval listener is set
        // yet, so this update reports nothing.
        applyConfig();
        update(0);
    }

    private TextView time(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setGravity(Gravity.CENTER);
        int p = Math.round(2 * getResources().getDisplayMetrics().density);
        view.setPadding(p, 0, p, 0);
        addView(view);
        return view;
    }

    private TextView suffix(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setText(text);
        int p = Math.round(2 * getResources().getDisplayMetrics().density);
        view.setPadding(p, 0, p, 0);
        addView(view);
        return view;
    }

    /** Counts down from {@code millis} (<= 0 shows zero and ends at once). */
    public void start(long millis) {
        // Removing any queued tick first keeps a single runnable chain even when start is called
        // repeatedly.
        stop();
        if (millis <= 0) {
            allShowZero();
            if (mEndListener != null) {
                mEndListener.onEnd(this);
            }
            return;
        }
        mRemain = millis;
        mLastIntervalRemain = millis;
        mEndElapsed = SystemClock.elapsedRealtime() + millis;
        mRunning = true;
        update(millis);
        // The first delay follows the same rule as the tick: 5300 ms waits 300 ms, and 5000 waits
        // 1000.
        mHandler.postDelayed(mTick, millis % 1000 == 0 ? 1000 : millis % 1000);
    }

    /** Like start; a value that is an epoch time in ms is taken as the end time. */
    public void startNew(long millisOrEndTime) {
        // Values above EPOCH_LIMIT are end times, so the current wall-clock time is subtracted. An
        // end time already past gives a negative duration, which start shows as zero and ends at
        // once.
        start(millisOrEndTime > EPOCH_LIMIT ? millisOrEndTime - System.currentTimeMillis() : millisOrEndTime);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /** Stops and shows 00 in every unit. */
    public void allShowZero() {
        stop();
        update(0);
    }

    /**
     * Returns the value from the last update, not a live reading; between ticks it can be up to a
     * second old.
     */
    public long getRemainTime() {
        return mRemain;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mEndListener = listener;
    }

    /** The listener hears the remaining time each time {@code interval} ms have passed. */
    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        mInterval = interval;
        mIntervalListener = listener;
        // Counting restarts from the time shown now, so the first report comes once interval ms
        // have passed from the current remaining time.
        mLastIntervalRemain = mRemain;
    }

    public void dynamicShow(DynamicConfig config) {
        if (config != null) {
            mConfig = config;
            applyConfig();
            // Redraws at once with the new units; the hour value changes meaning with showDay (see
            // update).
            update(mRemain);
        }
    }

    private void applyConfig() {
        mDay.setVisibility(mConfig.showDay ? View.VISIBLE : View.GONE);
        mDaySuffix.setVisibility(mConfig.showDay ? View.VISIBLE : View.GONE);
        mHour.setVisibility(mConfig.showHour ? View.VISIBLE : View.GONE);
        // The separator after the hours shows only when the hours show and a later unit follows.
        // Likewise, the separator after the minutes shows only when the seconds show, so no ":" is
        // left dangling.
        mHourSuffix.setVisibility(mConfig.showHour && (mConfig.showMinute || mConfig.showSecond) ? View.VISIBLE : View.GONE);
        mMinute.setVisibility(mConfig.showMinute ? View.VISIBLE : View.GONE);
        mMinuteSuffix.setVisibility(mConfig.showMinute && mConfig.showSecond ? View.VISIBLE : View.GONE);
        mSecond.setVisibility(mConfig.showSecond ? View.VISIBLE : View.GONE);
        for (TextView view : new TextView[]{mHour, mMinute, mSecond}) {
            view.setTextColor(mConfig.timeTextColor);
            background(view);
        }
        // With no day colour set, the day number takes the time colour.
        mDay.setTextColor(mConfig.dayTextColor != null ? mConfig.dayTextColor : mConfig.timeTextColor);
        background(mDay);
        // Suffixes get their own colour and never a background.
        for (TextView view : new TextView[]{mDaySuffix, mHourSuffix, mMinuteSuffix}) {
            view.setTextColor(mConfig.suffixTextColor);
        }
    }

    private void background(TextView view) {
        if (mConfig.backgroundInfo != null) {
            // The background has a 2 dp corner; without backgroundInfo, the number fields get no
            // background at all.
            CornerBorderDrawable.setDrawable(view, Math.round(2 * getResources().getDisplayMetrics().density),
                    mConfig.backgroundInfo.color);
        } else {
            view.setBackground(null);
        }
    }

    private void update(long remain) {
        mRemain = Math.max(0, remain);
        // Rounds up to whole seconds, so zero shows only at the end: 1 ms shows 00:00:01, 1000 ms
        // gives 1 s and 1001 ms gives 2 s.
        long totalSeconds = (mRemain + 999) / 1000;
        long days = totalSeconds / 86400;
        // Without the day field, the hours carry the days: 90000 s shows 25:00:00, or 1天 01:00:00
        // with showDay.
        long hours = mConfig.showDay ? (totalSeconds % 86400) / 3600 : totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        mDay.setText(String.valueOf(days));
        mHour.setText(String.format(Locale.US, "%02d", hours));
        mMinute.setText(String.format(Locale.US, "%02d", minutes));
        mSecond.setText(String.format(Locale.US, "%02d", seconds));
        // With an interval of 5000 and the last report at 60000 ms, the next report fires once
        // 55000 ms or less remain. A large jump still gives only one report.
        if (mIntervalListener != null && mInterval > 0 && mLastIntervalRemain - mRemain >= mInterval) {
            mLastIntervalRemain = mRemain;
            mIntervalListener.onInterval(this, mRemain);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ticks stop while detached, but mRunning stays set so onAttachedToWindow can resume.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A resumed tick recomputes from mEndElapsed, so time passed while detached is counted. If
        // the end passed meanwhile, the first tick shows zero and calls onEnd.
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(TimerWidget widget);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(TimerWidget widget, long remainTime);
    }

    /** Which units show, and their colours. */
    public static class DynamicConfig {
        boolean showDay;
        boolean showHour = true;
        boolean showMinute = true;
        boolean showSecond = true;
        int timeTextColor = Color.BLACK;
        /**
         * Null means the day number uses timeTextColor.
         */
        Integer dayTextColor;
        int suffixTextColor = Color.BLACK;
        BackgroundInfo backgroundInfo;

        public static class BackgroundInfo {
            int color = Color.TRANSPARENT;

            public BackgroundInfo setColor(int color) {
                this.color = color;
                return this;
            }
        }

        public static class Builder {
            /**
             * build returns this same instance, so setters called on the builder afterwards change
             * a config already built.
             */
            private final DynamicConfig mConfig = new DynamicConfig();

            public Builder setShowDay(boolean show) {
                mConfig.showDay = show;
                return this;
            }

            public Builder setShowHour(boolean show) {
                mConfig.showHour = show;
                return this;
            }

            public Builder setShowMinute(boolean show) {
                mConfig.showMinute = show;
                return this;
            }

            public Builder setShowSecond(boolean show) {
                mConfig.showSecond = show;
                return this;
            }

            public Builder setTimeTextColor(int color) {
                mConfig.timeTextColor = color;
                return this;
            }

            public Builder setDayTextColor(int color) {
                mConfig.dayTextColor = color;
                return this;
            }

            public Builder setSuffixTextColor(int color) {
                mConfig.suffixTextColor = color;
                return this;
            }

            public Builder setBackgroundInfo(BackgroundInfo info) {
                mConfig.backgroundInfo = info;
                return this;
            }

            public DynamicConfig build() {
                return mConfig;
            }
        }
    }
}

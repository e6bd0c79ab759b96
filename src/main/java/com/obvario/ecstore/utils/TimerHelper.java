/*
 * Answers whether a moment falls inside a daily hour-and-minute window, including windows that
 * cross midnight, and whether it is still before the day's opening time. Both checks build Time
 * values on the same day as currentTime with only hour and minute replaced, so the seconds come
 * from currentTime. getCurrentTimestamp returns a static time taken when the class was loaded,
 * which nothing in this class changes.
 */
package com.obvario.ecstore.utils;

import android.text.format.Time;

import io.reactivex.disposables.Disposable;

public class TimerHelper {
    private static TimerHelper sInstance;
    private TimerHelper() {
    }
    public void startTimer() {

    }
    public void stopTimer() {
        if (subscribe != null) {
            subscribe.dispose();
        }
    }
    public static TimerHelper getInstance() {
        if (sInstance == null) {
            synchronized (TimerHelper.class) {
                if (sInstance == null) {
                    sInstance = new TimerHelper();
                }
            }
        }
        return sInstance;
    }
    private Disposable subscribe;
    private static volatile long sTimestamp = System.currentTimeMillis();

    public long getCurrentTimestamp() {
        return sTimestamp;
    }


    public boolean isCurrentInTimeScope(long currentTime,int beginHour, int beginMin, int endHour, int endMin) {
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;

        Time now = new Time();
        now.set(currentTime);

        Time startTime = new Time();
        startTime.set(currentTime);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTime);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // A start that is not before the end counts as crossing midnight. now is inside if it lies
        // between yesterday's start and today's end, or at or after today's start. For
        // 22:00–08:00, both 07:00 and 23:00 are inside and 12:00 is not. Equal begin and end times
        // put every moment inside.
        if (!startTime.before(endTime)) {
            // 跨天的特殊情况（比如22:00-8:00）
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // 普通情况(比如 8:00 - 14:00)
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }

    public boolean isNextBusinessTime(long currentTime,int beginHour, int beginMin) {
        Time now = new Time();
        now.set(currentTime);

        Time startTime = new Time();
        startTime.set(currentTime);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        // True only when currentTime is strictly earlier than today's begin time; an equal time
        // gives false.
        return now.before(startTime);
    }
}

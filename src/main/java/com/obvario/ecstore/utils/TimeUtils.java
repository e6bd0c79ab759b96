/*
 * Keeps one shared reference timestamp, taken when the singleton is created and replaced by
 * updateTime. Also formats counts of seconds as Chinese duration text.
 */
package com.obvario.ecstore.utils;

import android.os.CountDownTimer;

public class TimeUtils {

    private static TimeUtils timeUtils;
    private long mTimeStamp;
    private CountDownTimer mTimer;

    private TimeUtils() {
        mTimeStamp = System.currentTimeMillis();
    }


    public static TimeUtils getInstance() {
        // Every call takes the lock, so the instance is created only once even when calls run at
        // the same time.
        synchronized (TimeUtils.class) {
            if (timeUtils == null) {
                timeUtils = new TimeUtils();
            }
            return timeUtils;
        }
    }

    /**
     * Picks the largest unit that fits and lists every smaller unit after it. 3725 gives 1小时2分钟5秒,
     * 90061 gives 1天1小时1分钟1秒 and 60 gives 1分钟0秒. Negative values take the first branch.
     */
    public static String getDurationInString(int time) {
        if (time < 60) {
            return time + "秒";
        } else if (time < 60 * 60) {
            return time / 60 + "分钟" + time % 60 + "秒";
        } else if (time < 60 * 60 * 24) {
            return time / 3600 + "小时" + time % 3600 / 60 + "分钟"
                    + time % 60 + "秒";
        } else {
            return time / (60 * 60 * 24) + "天"
                    + time % (60 * 60 * 24) / 3600 + "小时"
                    + time % 3600 / 60 + "分钟" + time % 60 + "秒";
        }
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Takes the current time as the moment getTimeStamp gives from now on (screens with
     * countdowns call it when they open).
     */
    public void updateTime() {
        mTimeStamp = System.currentTimeMillis();
    }
}

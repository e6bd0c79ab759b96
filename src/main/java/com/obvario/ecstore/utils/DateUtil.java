// Date and time helpers (missing from the first commit; written from its callers). Timestamps
// may come in seconds (the OLD PHP backend) or milliseconds (the live backend): a value below
// 10^11 is taken as seconds.
package com.obvario.ecstore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The limit is 10^11. 1_600_000_000 is below it, so it is taken as seconds and becomes
     * 1_600_000_000_000 ms. Millisecond values are already above it.
     */
    private static final long SECONDS_LIMIT = 100_000_000_000L;
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** Milliseconds for a timestamp in seconds or milliseconds. */
    public static long getMicroTimestamp(long timestamp) {
        // Math.abs lets negative timestamps follow the same rule.
        return Math.abs(timestamp) < SECONDS_LIMIT ? timestamp * 1000L : timestamp;
    }

    public static long getMicroTimestamp(String timestamp) {
        // The text is parsed as a double so decimal text works; the cast drops the fraction.
        return getMicroTimestamp((long) StringUtil.parseDouble(timestamp));
    }

    /** Seconds for a timestamp in milliseconds (or already in seconds). */
    public static long getPHPTimestamp(long timestamp) {
        return Math.abs(timestamp) < SECONDS_LIMIT ? timestamp : timestamp / 1000L;
    }

    /** Formats a timestamp (seconds or milliseconds) with the pattern. */
    public static String formatTime(long timestamp, String pattern) {
        return formatDate(new Date(getMicroTimestamp(timestamp)), pattern);
    }

    /** A timestamp given as text; "" when it is not a number. */
    public static String formatTime(String timestamp, String pattern) {
        if (timestamp == null || !StringUtil.isNumber(timestamp)) {
            return "";
        }
        return formatTime((long) StringUtil.parseDouble(timestamp), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A fresh SimpleDateFormat is made per call because instances are not thread-safe. It uses
        // the device locale and the default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The first {@code length} characters of "yyyy-MM-dd HH:mm:ss" for the timestamp. */
    public static String getTime(long timestamp, int length) {
        String full = formatTime(timestamp, FULL);
        // Length 10 gives "yyyy-MM-dd" and 16 goes up to the minutes. A negative length gives "",
        // and more than 19 gives the whole text.
        return full.substring(0, Math.max(0, Math.min(length, full.length())));
    }

    /** As getTime(long,int); with millis the value is taken as milliseconds as it is. */
    public static String getTime(long timestamp, int length, boolean millis) {
        if (!millis) {
            return getTime(timestamp, length);
        }
        // There is no seconds test here, so small millisecond values are not multiplied by 1000.
        String full = formatDate(new Date(timestamp), FULL);
        return full.substring(0, Math.max(0, Math.min(length, full.length())));
    }

    public static String getTime(String timestamp, int length) {
        return getTime((long) StringUtil.parseDouble(timestamp), length);
    }

    /** Parses a date text with the pattern; null when it does not match. */
    public static Date parseTime(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            // Text after the matched part is ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds of a date text, 0 when it does not match the pattern. */
    public static long timestampFromTime(String time, String pattern) {
        Date date = parseTime(time, pattern);
        // A failed parse and the epoch both give 0.
        return date == null ? 0 : date.getTime();
    }

    public static String getCurrentTime(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /** Seconds as "HH:mm:ss" (or "mm:ss" under an hour). */
    public static String formatSeconds(int seconds) {
        // Negative seconds show as "00:00". 3725 gives "01:02:05" and 125 gives "02:05". Locale.US
        // keeps the digits ASCII.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }
}

/*
 * Splits a "hour:minute" string such as "09:30" into an hour and a minute for comparison with the
 * clock, and keeps the original text for display. It can be passed between components through a
 * Parcel, written and read in the same field order.
 */
package com.obvario.ecstore.order.o2ohome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.utils.StringUtil;

/**
 * 时间
 */

public class TimeInfo implements Parcelable {
    public String time;
    public int hour;
    public int minute;

    public TimeInfo(String time) {
        this.time = time;
        if (time != null) {
            // Only the first two colon-separated parts are used, so "09:30:00" also works; null or
            // text without a colon leaves hour and minute at 0.
            String[] times = time.split(":");
            if (times.length >= 2) {
                this.hour = StringUtil.parseInt(times[0]);
                this.minute = StringUtil.parseInt(times[1]);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
    }

    protected TimeInfo(Parcel in) {
        this.time = in.readString();
        this.hour = in.readInt();
        this.minute = in.readInt();
    }

    public static final Parcelable.Creator<TimeInfo> CREATOR = new Parcelable.Creator<TimeInfo>() {
        @Override
        public TimeInfo createFromParcel(Parcel source) {
            return new TimeInfo(source);
        }

        @Override
        public TimeInfo[] newArray(int size) {
            return new TimeInfo[size];
        }
    };
}

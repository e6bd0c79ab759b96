/*
 * Delivery fee rule: a minimum order price, a fee, and a daily window parsed from "time" as
 * "begin-end". isInside compares the TimeUtils timestamp with that window by hour and then minute.
 * The Parcelable methods write and read the four fields in the same order.
 */
package com.obvario.ecstore.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.utils.TimeUtils;

import java.util.Calendar;

import org.json.JSONObject;

public class FeeInfo implements Parcelable {
    public String minPrice;
    public String fee;

    public TimeInfo beginTimeInfo;
    public TimeInfo endTimeInfo;

    public FeeInfo(JSONObject jsonObject) {
        minPrice = jsonObject.optString("start_price");
        fee = jsonObject.optString("price");
        String timeStr = jsonObject.optString("time");
        // The part before "-" becomes the start and the part after becomes the end. A value with
        // no "-" gives one element, so reading index 1 throws ArrayIndexOutOfBoundsException.
        String[] timeStrList = timeStr.split("-");
        beginTimeInfo = new TimeInfo(timeStrList[0]);
        endTimeInfo = new TimeInfo(timeStrList[1]);
    }

    public boolean isInside() {
        Calendar calendar = Calendar.getInstance();
        // Uses the time from TimeUtils instead of the Calendar's own current time.
        calendar.setTimeInMillis(TimeUtils.getInstance().getTimeStamp());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < beginTimeInfo.hour) { //当前时间小于起送时间
            return false;
        }
        if (hour > endTimeInfo.hour) { //当前时间大于停送时间
            return false;
        }

        // Minutes are compared only in the boundary hours, and both ends are inclusive. For a
        // window from 8:30 to 21:00: 8:15 is false, 8:30 and 21:00 are true, and 21:05 is false.
        if (hour == beginTimeInfo.hour) { //与起送时间同小时
            int minute = calendar.get(Calendar.MINUTE);
            if (minute < beginTimeInfo.minute) { //当前时间是起送时间的分钟前
                return false;
            }
        } else if (hour == endTimeInfo.hour) { //与停送时间同小时
            int minute = calendar.get(Calendar.MINUTE);
            if (minute > endTimeInfo.minute) { //当前时间是停送时间的分钟后
                return false;
            }
        }

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: minPrice, fee, begin, end.
        dest.writeString(this.minPrice);
        dest.writeString(this.fee);
        dest.writeParcelable(this.beginTimeInfo, flags);
        dest.writeParcelable(this.endTimeInfo, flags);
    }

    protected FeeInfo(Parcel in) {
        this.minPrice = in.readString();
        this.fee = in.readString();
        this.beginTimeInfo = in.readParcelable(TimeInfo.class.getClassLoader());
        this.endTimeInfo = in.readParcelable(TimeInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<FeeInfo> CREATOR = new Parcelable.Creator<FeeInfo>() {
        @Override
        public FeeInfo createFromParcel(Parcel source) {
            return new FeeInfo(source);
        }

        @Override
        public FeeInfo[] newArray(int size) {
            return new FeeInfo[size];
        }
    };
}

/*
 * Describes a delivery fee rule made of a minimum order price, a fee and a daily window between
 * two times. It is built from a JSON object and can be passed as a Parcelable. isInside tells
 * whether the current time from TimeUtils falls inside the window.
 */
package com.obvario.ecstore.order.o2ohome.model;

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
        // optString returns an empty string for a missing key, so both prices default to empty.
        minPrice = jsonObject.optString("start_price");
        fee = jsonObject.optString("price");
        // The time value must hold text on both sides of a '-', such as 08:00-22:00. Without a
        // dash, the array has one element and timeStrs[1] throws ArrayIndexOutOfBoundsException.
        String[] timeStrs = jsonObject.optString("time").split("-");
        beginTimeInfo = new TimeInfo(timeStrs[0]);
        endTimeInfo = new TimeInfo(timeStrs[1]);
    }


    /**
     * Checks the hour first and looks at minutes only on a boundary hour, with both ends
     * inclusive. For a window of 09:30-21:15, both 09:10 and 21:20 are outside, while 09:30, 15:00
     * and 21:15 are inside.
     */
    public boolean isInside() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getInstance().getTimeStamp());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < beginTimeInfo.hour) {
            return false;
        }
        if (hour > endTimeInfo.hour) {
            return false;
        }
        if (hour == beginTimeInfo.hour) {
            if (calendar.get(Calendar.MINUTE) < beginTimeInfo.minute) {
                return false;
            }
        } else if (hour == endTimeInfo.hour) {
            if (calendar.get(Calendar.MINUTE) > endTimeInfo.minute) {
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
        dest.writeString(this.minPrice);
        dest.writeString(this.fee);
        // Begin is written before end, the same order in which the Parcel constructor reads them
        // back with TimeInfo's class loader.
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

/*
 * One selectable delivery or pickup time, holding a millisecond timestamp, a display title and a
 * delivery flag, and passed between Android components as a Parcelable. The constructor derives an
 * HH:mm title from the timestamp. When the title equals "1小时送达", getTimestamp and isValid treat
 * the slot as as-soon-as-possible and compute from the current time and the shop's business state
 * instead of the stored timestamp.
 */
package com.obvario.ecstore.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.utils.TimeUtils;

import java.util.Calendar;
import java.util.Locale;

public class DeliveryTimeInfo implements Parcelable {
    public String title;
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DeliveryTimeInfo(long timestamp, boolean isDelivery) {
        this.timestamp = timestamp;
        this.isDelivery = isDelivery;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Title comes from local time; callers such as DeliveryDayInfo may overwrite it.
        title = String.format(Locale.getDefault(), "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Title, timestamp and isDelivery are parceled.
     */
    protected DeliveryTimeInfo(Parcel in) {
        // Fields must be read in the order writeToParcel writes them: string, long, then byte.
        title = in.readString();
        timestamp = in.readLong();
        isDelivery = in.readByte() != 0;
    }

    /**
     * Returns the stored value even for the as-soon-as-possible slot.
     */
    public long getNormalTimestamp() {
        return timestamp;
    }

    public long getTimestamp() {
        // The stored value is ignored here, and the result is always one hour after the current
        // time.
        if (isReachAsSoonAsPossible()) {//原始选中的是一小时到达，获取最新的当前时间
            return TimeUtils.getInstance().getTimeStamp() + 60 * 60 * 1000;
        }
        return timestamp;
    }

    //校验是否有效
    public boolean isValid() {
        if (isReachAsSoonAsPossible())//原始选中的是一小时到达，获取最新的当前时间
            return ShareInfo.getInstance().getConfirmShopInfo().isBusiness();
        //校验时间
        long nowtime = TimeUtils.getInstance().getTimeStamp();
        // A fixed slot stays valid only while it is at least one hour away; a 12:00 slot checked
        // at 11:10 is 50 minutes away and invalid.
        return getTimestamp() - nowtime >= 60 * 60 * 1000;
    }

    public boolean isReachAsSoonAsPossible() {
        // The as-soon-as-possible behaviour depends only on the title text, so changing the title
        // changes how the timestamp and validity are computed.
        return "1小时送达".equals(title);
    }

    public static final Creator<DeliveryTimeInfo> CREATOR = new Creator<DeliveryTimeInfo>() {
        @Override
        public DeliveryTimeInfo createFromParcel(Parcel in) {
            return new DeliveryTimeInfo(in);
        }

        @Override
        public DeliveryTimeInfo[] newArray(int size) {
            return new DeliveryTimeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(timestamp);
        // The flag is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (isDelivery ? 1 : 0));
    }

    private boolean isDelivery = true;

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public boolean isDelivery() {
        return isDelivery;
    }
}

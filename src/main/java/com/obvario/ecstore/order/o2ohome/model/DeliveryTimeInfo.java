/*
 * Holds one selectable delivery slot, made of a display title and a millisecond timestamp, and can
 * be passed between components as a Parcelable. A slot built from a timestamp gets an HH:mm title
 * in local time. A slot titled 1小时送达 counts as as-soon-as-possible: getTimestamp then reports now
 * plus one hour, and isValid follows whether the confirmed shop is open for business. Any other
 * slot is valid only when it is at least an hour away.
 */
package com.obvario.ecstore.order.o2ohome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.utils.TimeUtils;

import java.util.Calendar;
import java.util.Locale;

public class DeliveryTimeInfo implements Parcelable {
    public String title;

    private long timestamp;

    /**
     * Only the raw timestamp changes; title keeps the text formatted at construction.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private boolean isDelivery = true;

    public DeliveryTimeInfo(long timestamp, boolean isDelivery) {
        this.timestamp = timestamp;
        this.isDelivery = isDelivery;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Hours run 0-23 with leading zeros, so 9:05 pm gives 21:05 and 9 am gives 09:00.
        this.title = String.format(Locale.getDefault(), "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Title, timestamp and isDelivery are restored, in the same order writeToParcel writes them.
     */
    protected DeliveryTimeInfo(Parcel in) {
        title = in.readString();
        timestamp = in.readLong();
        isDelivery = in.readByte() != 0;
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

    /**
     * Returns the stored value even for the as-soon-as-possible slot, unlike getTimestamp.
     */
    public long getNormalTimestamp() {
        return timestamp;
    }

    public long getTimestamp() {
        if (isReachAsSoonAsPossible()) {
            // 60*60*1000 is one hour in milliseconds, added to the current time from TimeUtils.
            return TimeUtils.getInstance().getTimeStamp() + 60*60*1000;
        } else {
            return timestamp;
        }
    }

    public boolean isValid() {
        if(isReachAsSoonAsPossible()){
            if(ShareInfo.getInstance().getConfirmShopInfo().isBusiness()){
                return true;
            }else{
                return false;
            }
        }
        // If it is now 10:00, a 10:45 slot is 45 minutes ahead and invalid, while an 11:00 slot is
        // exactly 60 minutes ahead and valid.
        long distance = getTimestamp() - TimeUtils.getInstance().getTimeStamp();
        return distance >= 60 * 60 * 1000;
    }

    public boolean isReachAsSoonAsPossible(){
        return "1小时送达".equals(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor, and the boolean travels as a single byte.
        dest.writeString(title);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (isDelivery ? 1 : 0));
    }

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public boolean isDelivery() {
        return isDelivery;
    }
}

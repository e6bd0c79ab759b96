/*
 * Holds a captain's name, mobile number, a remark and an int station type as a Parcelable, so it
 * can travel in a Bundle. writeToParcel and the Parcel constructor must handle the fields in the
 * same order.
 */
package com.obvario.ecstore.group.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupOnePageInfo implements Parcelable {
    public String captainName;
    public String captainMobile;
    public String remark;

    public int selfStationType;

    public GroupOnePageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.captainName);
        dest.writeString(this.captainMobile);
        dest.writeString(this.remark);
        dest.writeInt(this.selfStationType);
    }

    /**
     * Reads three strings and then an int, in exactly the order writeToParcel writes them.
     * Changing the order on only one side would put values into the wrong fields.
     */
    protected GroupOnePageInfo(Parcel in) {
        this.captainName = in.readString();
        this.captainMobile = in.readString();
        this.remark = in.readString();
        this.selfStationType = in.readInt();
    }

    /**
     * The Parcelable contract requires this static CREATOR field. Readers use it to rebuild
     * instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<GroupOnePageInfo> CREATOR = new Parcelable.Creator<GroupOnePageInfo>() {
        @Override
        public GroupOnePageInfo createFromParcel(Parcel source) {
            return new GroupOnePageInfo(source);
        }

        @Override
        public GroupOnePageInfo[] newArray(int size) {
            return new GroupOnePageInfo[size];
        }
    };
}

/*
 * Carries three integer selections and a presUrls string, and can be passed between components as
 * a Parcelable.
 */
package com.obvario.ecstore.order.o2ohome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrescriptionInfoBean implements Parcelable {
    public int select1;
    public int select2;
    public int select3;
    public String presUrls;

    /**
     * Leaves the selections at 0 and presUrls null until the caller sets the public fields.
     */
    public PrescriptionInfoBean(){

    }

    protected PrescriptionInfoBean(Parcel in) {
        select1 = in.readInt();
        select2 = in.readInt();
        select3 = in.readInt();
        presUrls = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order select1, select2, select3, presUrls must match the Parcel constructor's
        // read order, or the values come back in the wrong fields.
        dest.writeInt(select1);
        dest.writeInt(select2);
        dest.writeInt(select3);
        dest.writeString(presUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrescriptionInfoBean> CREATOR = new Creator<PrescriptionInfoBean>() {
        @Override
        public PrescriptionInfoBean createFromParcel(Parcel in) {
            return new PrescriptionInfoBean(in);
        }

        @Override
        public PrescriptionInfoBean[] newArray(int size) {
            return new PrescriptionInfoBean[size];
        }
    };
}

/*
 * Holds the invoice choice (organization or personal, plus a title) and passes it between Android
 * components as a Parcelable. toString gives the label shown for the choice: a paper itemised
 * invoice with the organization's title, or the personal form.
 */
package com.obvario.ecstore.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceInfo implements Parcelable {

    public boolean isOrganization;
    public String title;

    @Override
    public String toString() {
        // The title appears only for organizations; a personal invoice ignores it.
        return isOrganization ? "明细(纸质)" + title : "明细(纸质)个人";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order, a byte then a string, is mirrored by the Parcel constructor.
        dest.writeByte(this.isOrganization ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
    }

    public InvoiceInfo() {
    }

    protected InvoiceInfo(Parcel in) {
        // Any nonzero byte reads back as an organization.
        this.isOrganization = in.readByte() != 0;
        this.title = in.readString();
    }

    public static final Creator<InvoiceInfo> CREATOR = new Creator<InvoiceInfo>() {
        @Override
        public InvoiceInfo createFromParcel(Parcel source) {
            return new InvoiceInfo(source);
        }

        @Override
        public InvoiceInfo[] newArray(int size) {
            return new InvoiceInfo[size];
        }
    };
}

/*
 * Holds one attribute name and value pair for a goods spec, with selection and head flags.
 * compareTo orders pairs by attNameId. The bean is Parcelable, so Android can pass it between
 * components: writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.obvario.ecstore.platform.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GuiGeBean implements Comparable<GuiGeBean>, Parcelable {
    public long attNameId;
    public String attName;
    public String attValue;
    public String attValueId;
    public boolean isSelect;
    public boolean isHead;

    public GuiGeBean() {
    }

    /**
     * Copies only the four identifying fields; isSelect and isHead are left false, so a copy
     * always starts unselected and not marked as head.
     */
    public GuiGeBean(GuiGeBean bean) {
        this.attNameId = bean.attNameId;
        this.attName = bean.attName;
        this.attValue = bean.attValue;
        this.attValueId=bean.attValueId;
    }

    @Override
    public int compareTo(GuiGeBean o) {
        // Compares by attNameId alone, so two values of the same attribute compare equal. A sorted
        // set built on this ordering would keep only one value per attNameId.
        return Long.compare(attNameId, o.attNameId);
    }
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read in the same order in GuiGeBean(Parcel).
        dest.writeLong(this.attNameId);
        dest.writeString(this.attName);
        dest.writeString(this.attValue);
        dest.writeString(this.attValueId);
        // Each boolean goes out as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHead ? (byte) 1 : (byte) 0);
    }

    /**
     * A null string written by writeToParcel comes back as null.
     */
    protected GuiGeBean(Parcel in) {
        this.attNameId = in.readLong();
        this.attName = in.readString();
        this.attValue = in.readString();
        this.attValueId = in.readString();
        this.isSelect = in.readByte() != 0;
        this.isHead = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds beans from a Parcel.
     */
    public static final Creator<GuiGeBean> CREATOR = new Creator<GuiGeBean>() {
        @Override
        public GuiGeBean createFromParcel(Parcel source) {
            return new GuiGeBean(source);
        }

        @Override
        public GuiGeBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new GuiGeBean[size];
        }
    };
}

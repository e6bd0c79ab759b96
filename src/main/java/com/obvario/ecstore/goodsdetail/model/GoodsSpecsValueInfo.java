/*
 * Holds one option of a spec dimension: its id, display value and an enable flag. The flag is not
 * read from JSON but is kept through parcelling.
 */
package com.obvario.ecstore.goodsdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GoodsSpecsValueInfo implements Parcelable {

    public String id;
    public String value;
    /**
     * Starts true and is not changed by either constructor from JSON; only a parcel written with
     * false brings back false.
     */
    public boolean enable = true;

    public GoodsSpecsValueInfo(JSONObject object) {
        this.id = object.optString("spec_value_id");

        this.value = object.optString("spec_value");
    }

    public static final Parcelable.Creator<GoodsSpecsValueInfo> CREATOR = new Parcelable.Creator<GoodsSpecsValueInfo>() {
        @Override
        public GoodsSpecsValueInfo createFromParcel(Parcel in) {
            return new GoodsSpecsValueInfo(in);
        }

        @Override
        public GoodsSpecsValueInfo[] newArray(int size) {
            return new GoodsSpecsValueInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.value);
        // Stored as byte 1 or 0 after the two strings; the Parcel constructor reads them in the
        // same order.
        parcel.writeByte(enable ? (byte) 1 : (byte) 0);
    }

    protected GoodsSpecsValueInfo(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
        this.enable = in.readByte() != 0;
    }


}

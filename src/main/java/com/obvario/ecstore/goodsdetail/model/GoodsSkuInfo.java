/*
 * Holds one SKU parsed from a specSku entry: the GoodsInfo fields plus a valid flag, with stock
 * taken from "store". Parcelling appends the flag after the parent's fields.
 */
package com.obvario.ecstore.goodsdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.goods.model.GoodsInfo;

import org.json.JSONObject;

public class GoodsSkuInfo extends GoodsInfo {

    public boolean valid;

    public GoodsSkuInfo(JSONObject jsonObject) {
        super(jsonObject);

        this.valid = jsonObject.optBoolean("valid");
        // Replaces any store value the GoodsInfo constructor set.
        this.store = jsonObject.optInt("store");
    }

    public static final Parcelable.Creator<GoodsSkuInfo> CREATOR = new Parcelable.Creator<GoodsSkuInfo>() {
        @Override
        public GoodsSkuInfo createFromParcel(Parcel in) {
            return new GoodsSkuInfo(in);
        }

        @Override
        public GoodsSkuInfo[] newArray(int size) {
            return new GoodsSkuInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stored as byte 1 or 0; the Parcel constructor treats any nonzero byte as true.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
    }

    /**
     * Parent fields are read first, then the flag, matching writeToParcel.
     */
    protected GoodsSkuInfo(Parcel in) {
        super(in);
        this.valid = in.readByte() != 0;
    }
}

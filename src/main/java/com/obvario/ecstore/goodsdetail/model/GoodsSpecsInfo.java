/*
 * Holds one spec dimension, its id, name and list of option values parsed from JSON.
 * selectedSpecsValueInfo is never set by the JSON constructor and stays null until assigned, but
 * it is carried through parcelling with the other fields. writeToParcel and the Parcel constructor
 * use the same field order.
 */
package com.obvario.ecstore.goodsdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsSpecsInfo implements Parcelable {

    public String id;
    public String name;

    public GoodsSpecsValueInfo selectedSpecsValueInfo;
    public ArrayList<GoodsSpecsValueInfo> valueInfos;

    public GoodsSpecsInfo(JSONObject object) {
        this.id = object.optString("spec_id");
        this.name = object.optString("spec_name");
        JSONArray valuesArray = object.optJSONArray("spec_values");

        // Always non-null after JSON parsing; empty when spec_values is missing or empty.
        this.valueInfos = new ArrayList<>();
        if (valuesArray != null && valuesArray.length() > 0) {
            for (int i = 0; i < valuesArray.length(); i++) {
                valueInfos.add(new GoodsSpecsValueInfo(valuesArray.optJSONObject(i)));
            }
        }
    }

    public static final Parcelable.Creator<GoodsSpecsInfo> CREATOR = new Parcelable.Creator<GoodsSpecsInfo>() {
        @Override
        public GoodsSpecsInfo createFromParcel(Parcel in) {
            return new GoodsSpecsInfo(in);
        }

        @Override
        public GoodsSpecsInfo[] newArray(int size) {
            return new GoodsSpecsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        // writeParcelable accepts a null selection, which reads back as null.
        parcel.writeParcelable(this.selectedSpecsValueInfo, i);
        parcel.writeTypedList(this.valueInfos);
    }

    protected GoodsSpecsInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Uses the value class's loader to rebuild the selected option; read order matches
        // writeToParcel.
        this.selectedSpecsValueInfo = in.readParcelable(GoodsSpecsValueInfo.class.getClassLoader());
        this.valueInfos = in.createTypedArrayList(GoodsSpecsValueInfo.CREATOR);
    }
}

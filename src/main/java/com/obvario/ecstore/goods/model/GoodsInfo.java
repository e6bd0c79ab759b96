package com.obvario.ecstore.goods.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obvario.ecstore.order.comment.model.ImageUploadInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Parcelable carrier for one goods line; uriList is never written to the parcel, so a copy rebuilt
 * from a Parcel starts with an empty list.
 */
public class GoodsInfo implements Parcelable {
    public String merchantId;
    public String mpId;
    public String storeMpId;
    public String code;
    public String productCname;
    public String productPicPath;
    public ArrayList<ImageUploadInfo> uriList = new ArrayList<>();


    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side shifts
     * every string into the wrong field.
     */
    protected GoodsInfo(Parcel in) {
        merchantId = in.readString();
        mpId = in.readString();
        storeMpId = in.readString();
        code = in.readString();
        productCname = in.readString();
        productPicPath = in.readString();
    }

    /**
     * optString returns an empty string for missing keys, so no field is ever null after this
     * constructor.
     */
    public GoodsInfo(JSONObject jsonObject) {
        merchantId = jsonObject.optString("merchantId");
        mpId = jsonObject.optString("mpId");
        storeMpId = jsonObject.optString("storeMpId");
        code = jsonObject.optString("code");
        productCname = jsonObject.optString("productCname");
        productPicPath = jsonObject.optString("productPicPath");
        Log.v("asdad", "imageURL==" + productPicPath);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        dest.writeString(mpId);
        dest.writeString(storeMpId);
        dest.writeString(code);
        dest.writeString(productCname);
        dest.writeString(productPicPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

}

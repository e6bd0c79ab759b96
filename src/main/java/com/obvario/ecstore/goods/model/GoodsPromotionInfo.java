/*
 * Holds one promotion entry read from a JSON object and lets it be passed between Android
 * components as a Parcelable. The JSON constructor fills the four string fields, writeToParcel and
 * the Parcel constructor move them in the same order, and isSpecial classifies the entry by its
 * type string.
 */
package com.obvario.ecstore.goods.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GoodsPromotionInfo implements Parcelable {
    public String id;
    public String title;
    public String desc;
    public String type;

    public static final Creator<GoodsPromotionInfo> CREATOR = new Creator<GoodsPromotionInfo>() {
        @Override
        public GoodsPromotionInfo createFromParcel(Parcel source) {
            return new GoodsPromotionInfo(source);
        }

        @Override
        public GoodsPromotionInfo[] newArray(int size) {
            return new GoodsPromotionInfo[size];
        }
    };

    public GoodsPromotionInfo(JSONObject data) {
        // optString does not throw on a missing key, so an object lacking some promotion keys
        // still builds.
        id = data.optString("promotion_id");
        title = data.optString("promotion_tag");
        desc = data.optString("promotion_desc");
        type = data.optString("promotion_type");
    }

    /**
     * 是否是特殊的promotion类型，如批发价/活动价
     */
    public boolean isSpecial() {
        // Putting the constant first keeps this false rather than throwing when type is null, for
        // example after reading a null string from a Parcel.
        return "batchprice".equals(type) || "activity".equals(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.type);
    }

    protected GoodsPromotionInfo(Parcel in) {
        // Fields must be read in exactly the order writeToParcel wrote them; reordering either
        // side silently swaps values between fields.
        this.id = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.type = in.readString();
    }
}

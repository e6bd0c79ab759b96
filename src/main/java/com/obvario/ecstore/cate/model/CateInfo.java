/*
 * A category entry that can be built from JSON, from a type code, or restored from an Android
 * Parcel, and that may carry child categories in subInfos. writeToParcel and the Parcel
 * constructor must keep the same field order. The check flag is not written to the Parcel, so an
 * unparcelled copy always starts unchecked.
 */
package com.obvario.ecstore.cate.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 分类类目
 */

public class CateInfo implements Parcelable {

    public final static int TYPE_NORMAL = 0;                    //普通分类
    /**
     * Each constant is the previous one plus one, so TYPE_MULTI is 1 and TYPE_SUB_DISCOUNT is 6,
     * and inserting a new constant shifts every later value.
     */
    public static final int TYPE_MULTI = TYPE_NORMAL + 1;       //含有子分类
    public static final int TYPE_PROMOTION = TYPE_MULTI + 1;    //单品优惠
    public static final int TYPE_SNAP_UP = TYPE_PROMOTION + 1;  //限抢
    public static final int TYPE_SPECIAL = TYPE_SNAP_UP + 1;    //特价
    public static final int TYPE_DISCOUNT = TYPE_SPECIAL + 1;   //满额促销
    public static final int TYPE_SUB_DISCOUNT = TYPE_DISCOUNT + 1;   //子分类满折

    public String id;               //分类id
    public String name;             //分类名称
    public String desc;             //描述
    public int type;                //分类类型
    public int shopcartCount;       //购物车数量
    boolean check;                  //选择状态

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ArrayList<CateInfo> subInfos;

    /**
     * Only the promotion, snap-up, special and discount types get a preset name. Snap-up and
     * special also get an empty id, while the other types leave id null.
     */
    public CateInfo(int type) {
        this.type = type;
        if (type == TYPE_PROMOTION) {
            name = "单品优惠";
        } else if (type == TYPE_SNAP_UP) {
            name = "限抢";
            id = "";
        } else if (type == TYPE_SPECIAL) {
            name = "特价";
            id = "";
        } else if (type == TYPE_DISCOUNT) {
            name = "满额促销";
        }
    }

    public CateInfo() {
    }

    /**
     * optString returns an empty string for a missing key, so id and name are never null here, and
     * type stays 0 (TYPE_NORMAL).
     */
    public CateInfo(JSONObject jasonObject) {
        id = jasonObject.optString("cat_id");
        name = jasonObject.optString("cat_name");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeInt(this.type);
        dest.writeInt(this.shopcartCount);
        dest.writeTypedList(this.subInfos);
    }

    protected CateInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.type = in.readInt();
        this.shopcartCount = in.readInt();
        // Children are rebuilt through the same CREATOR, and a null list written by writeTypedList
        // reads back as null.
        this.subInfos = in.createTypedArrayList(CateInfo.CREATOR);
    }

    public static final Creator<CateInfo> CREATOR = new Creator<CateInfo>() {
        @Override
        public CateInfo createFromParcel(Parcel source) {
            return new CateInfo(source);
        }

        @Override
        public CateInfo[] newArray(int size) {
            return new CateInfo[size];
        }
    };
}

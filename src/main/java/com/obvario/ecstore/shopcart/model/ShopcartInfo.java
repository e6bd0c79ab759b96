/*
 * One shop's cart, holding shop info, line items, totals and a shipping type, and parcelable so it
 * can be passed between Android components. The JSON constructor parses the shop and its delivery
 * range, the totals and the items. It also indexes each item by goods id in goodsMap, so
 * goodsInfos and goodsMap hold the same objects. goodsMap is never parcelled: the Parcel
 * constructor rebuilds it from the list it reads. The type constants let an instance stand for
 * something other than a normal shop cart.
 */
package com.obvario.ecstore.shopcart.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopcartInfo implements Parcelable {

    /**
     * Type codes: the JSON constructor always sets TYPE_NORMAL, and the int constructor accepts
     * any of them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OUTSIDE = 1;
    public static final int TYPE_EXPAND = 2;
    public static final int TYPE_EMPTY = 3;

    public ShopInfo shopInfo;
    public int type;
    public int totalCount;
    public String totalPrice;
    public String shippingType;

    public String promotionAmount;
    /**
     * goodsInfos and goodsMap must stay in step; ShopcartHelper.setCount removes an item from
     * both. If a goodsId repeats, the map keeps only the last item while the list keeps both.
     */
    public ArrayList<ShopcartGoodsInfo> goodsInfos;
    public HashMap<String,ShopcartGoodsInfo> goodsMap;
    public String md5;
    public int useEnableCouponCount;

    public int cancel_time;
    public int getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(int cancel_time) {
        this.cancel_time = cancel_time;
    }
    /**
     * Builds an entry with only a type; shopInfo, both collections and the totals stay null or
     * zero.
     */
    public ShopcartInfo(int type) {
        this.type = type;
    }

    public ShopcartInfo(JSONObject object) {
        shopInfo = new ShopInfo(object);
        type = TYPE_NORMAL;

        JSONObject mgloryObject = object.optJSONObject("mglory");
        shopInfo.deliveryRangeFrom(mgloryObject);

        JSONObject cartCountObject = object.optJSONObject("cartCount");
        totalCount = cartCountObject.optInt("itemnum");
        promotionAmount = cartCountObject.optString("total_discount");
        // totalPrice is the net amount, total_fee minus total_discount, formatted with two
        // decimals; for example, 120.5 minus 20 gives "100.50".
        totalPrice = String.format(Locale.getDefault(),"%.2f",cartCountObject.optDouble("total_fee")-StringUtil.parseFloat(promotionAmount));

        // Items are read from "object", falling back to "items" when "object" is missing or empty.
        JSONArray array = object.optJSONArray("object");
        if (array == null || array.length() == 0) {
            array = object.optJSONArray("items");
        }
        goodsInfos = new ArrayList<>();
        goodsMap = new HashMap<>();
        ShopcartGoodsInfo goodsInfo;
        // If neither array exists, both collections remain empty rather than null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                goodsInfo = new ShopcartGoodsInfo(array.optJSONObject(i));
                goodsInfos.add(goodsInfo);
                goodsMap.put(goodsInfo.goodsId, goodsInfo);
            }
        }

        //配送方式 标识
        JSONObject shippingObject = object.optJSONObject("shipping");
        if (shippingObject != null) {
            shippingType = shippingObject.optString("shipping_type");
        }
        // A missing shipping object or an empty shipping_type both fall back to "express".
        if (TextUtils.isEmpty(shippingType)) {
            shippingType = "express";
        }
    }

    /**
     * Only counts, prices and items are reset; shopInfo, type and shippingType are kept.
     */
    public void clear() {
        totalCount = 0;
        totalPrice = "";
        promotionAmount = "";
        if (goodsInfos != null)
            goodsInfos.clear();
        if (goodsMap != null)
            goodsMap.clear();
    }
    /**
     * Gives the amount still needed to reach the shop's minimum, as minimum minus total. For
     * example, minimum "30" and total "22.50" give "7.50"; the result is negative once the total
     * passes the minimum.
     */
    public String getDifferPrice() {
        String minPrice = shopInfo.getMinPrice();
        return String.format(Locale.getDefault(),"%.2f",StringUtil.parseFloat(minPrice)-StringUtil.parseFloat(totalPrice));
    }

    public void setZiti_interval(String ziti_interval) {
        shopInfo.setZiti_interval(ziti_interval);
    }

    public void setAppointment_interval(String appointment_interval) {
        shopInfo.setAppointment_interval(appointment_interval);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor field for field.
        dest.writeParcelable(this.shopInfo, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.totalCount);
        dest.writeString(this.totalPrice);
        dest.writeString(this.promotionAmount);
        dest.writeTypedList(this.goodsInfos);
        dest.writeString(this.shippingType);
        dest.writeString(this.md5);
        dest.writeInt(this.useEnableCouponCount);

        dest.writeInt(this.cancel_time);
    }

    protected ShopcartInfo(Parcel in) {
        this.shopInfo = in.readParcelable(ShopInfo.class.getClassLoader());
        this.type = in.readInt();
        this.totalCount = in.readInt();
        this.totalPrice = in.readString();
        this.promotionAmount = in.readString();
        // Items are rebuilt through ShopcartGoodsInfo.CREATOR, and the goods-id map is then
        // refilled so lookups work after unparcelling.
        this.goodsInfos = in.createTypedArrayList(ShopcartGoodsInfo.CREATOR);
        goodsMap = new HashMap<>();
        if (goodsInfos != null && goodsInfos.size() > 0) {
            for (ShopcartGoodsInfo goodsInfo : goodsInfos) {
                goodsMap.put(goodsInfo.goodsId, goodsInfo);
            }
        }

        this.shippingType = in.readString();
        this.md5 = in.readString();
        this.useEnableCouponCount = in.readInt();

        this.cancel_time = in.readInt();
    }

    public static final Parcelable.Creator<ShopcartInfo> CREATOR = new Parcelable.Creator<ShopcartInfo>() {
        @Override
        public ShopcartInfo createFromParcel(Parcel source) {
            return new ShopcartInfo(source);
        }

        @Override
        public ShopcartInfo[] newArray(int size) {
            return new ShopcartInfo[size];
        }
    };
}

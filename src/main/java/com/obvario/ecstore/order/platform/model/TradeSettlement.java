// The choices made for one shop of a trade: shipping type and remark (missing from the first commit;
// written from its caller Trade, which turns them into the shipping and remark parameters). The
// FEATURES checkout also names the shop.
package com.obvario.ecstore.order.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one shop's checkout choices as a mutable bean: shop id, shop type, shipping type, remark
 * and shop name, each a plain string that may be null. It is Parcelable, so it can be passed
 * through an Intent or Bundle. The Parcel constructor and writeToParcel must agree on field order.
 */
public class TradeSettlement implements Parcelable {

    /**
     * Every field starts as null with the no-argument constructor; Parcel.writeString and
     * readString carry null through unchanged.
     */
    private String shopId;
    private String shopType;
    private String shippingType;
    private String remark;
    private String shopName;

    public TradeSettlement() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them (shopId, shopType,
     * shippingType, remark, shopName). A new field must be added at the same position in both
     * methods, or each later value lands in the wrong field.
     */
    protected TradeSettlement(Parcel in) {
        shopId = in.readString();
        shopType = in.readString();
        shippingType = in.readString();
        remark = in.readString();
        shopName = in.readString();
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public int describeContents() {
        // Zero because the contents hold only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(shopType);
        dest.writeString(shippingType);
        dest.writeString(remark);
        dest.writeString(shopName);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel;
     * newArray returns an array of nulls for the framework to fill.
     */
    public static final Creator<TradeSettlement> CREATOR = new Creator<TradeSettlement>() {
        @Override
        public TradeSettlement createFromParcel(Parcel in) {
            return new TradeSettlement(in);
        }

        @Override
        public TradeSettlement[] newArray(int size) {
            return new TradeSettlement[size];
        }
    };
}

/*
 * A cart line item built from a server JSON object or from an Android Parcel. It extends the goods
 * model with a cart id, quantity, sale status, spec text and three price strings. The JSON
 * constructor chooses which price to show, and sets the market price from the pre-discount price
 * when that one is higher. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, after the superclass data.
 */
package com.obvario.ecstore.shopcart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.utils.JsonUtil;
import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONObject;

public class ShopcartGoodsInfo extends GoodsInfo {
    public String cartId;
    public String originalPrice;
    public String totalPrice;
    public int count;
    public boolean onSale;
    public String specs;


    public ShopcartGoodsInfo(JSONObject object) {
        super(object);
        cartId = object.optString("cart_id");
        store = object.optInt("store");
        // onSale is true only when status is exactly "onsale"; a missing or different status gives
        // false.
        onSale = "onsale".equals(object.optString("status"));
        count = object.optInt("quantity");
        specs = JsonUtil.optString(object,"m_spec");
        specs = object.optString("m_spec");
        JSONObject priceObject = object.optJSONObject("price");
        // If basePrice is present it becomes the shown price and "price" is kept as originalPrice;
        // otherwise "price" is shown and originalPrice stays null.
        String basePrice = priceObject.optString("basePrice");
        if (!StringUtil.isEmpty(basePrice)) {
            price = basePrice;
            originalPrice = priceObject.optString("price");
        } else {
            price = priceObject.optString("price");
        }
        totalPrice = priceObject.optString("total_price");
        // Example: basePrice "80" and price "100" give price "80" and originalPrice "100"; 100 >
        // 80, so marketPrice becomes "100".
        if (StringUtil.parseFloat(originalPrice) > StringUtil.parseFloat(price)) {
            marketPrice = originalPrice;
        }
    }

    public ShopcartGoodsInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data comes first in the parcel, which is why the Parcel constructor calls
        // super(in) before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cartId);
        dest.writeString(this.originalPrice);
        dest.writeString(this.totalPrice);
        dest.writeInt(this.count);
        // The boolean is stored as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.onSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.specs);
    }

    protected ShopcartGoodsInfo(Parcel in) {
        super(in);
        this.cartId = in.readString();
        this.originalPrice = in.readString();
        this.totalPrice = in.readString();
        this.count = in.readInt();
        this.onSale = in.readByte() != 0;
        this.specs = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel readers such as createTypedArrayList in ShopcartInfo to rebuild items through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ShopcartGoodsInfo> CREATOR = new Parcelable.Creator<ShopcartGoodsInfo>() {
        @Override
        public ShopcartGoodsInfo createFromParcel(Parcel source) {
            return new ShopcartGoodsInfo(source);
        }

        @Override
        public ShopcartGoodsInfo[] newArray(int size) {
            return new ShopcartGoodsInfo[size];
        }
    };
}

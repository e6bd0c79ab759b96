/*
 * Holds one goods item for Android screens, built from a JSON item object or rebuilt from a
 * Parcel, and written back out through writeToParcel and CREATOR. The parcel constructor and
 * writeToParcel must move the same fields in the same order, because a Parcel carries no field
 * names; a new field has to be added at the same position in both. getDesc and the two price
 * getters build display text from the stored fields.
 */
package com.obvario.ecstore.goods.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obvario.ecstore.order.comment.model.ImageUploadInfo;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoodsInfo implements Parcelable {
    public String merchantId;
    public String mpId;
    public String storeMpId;
    public String code;
    public String productCname;
    public String productPicPath;
    /**
     * Starts empty and is neither read from JSON nor carried through a Parcel, so a copy made from
     * a Parcel always has an empty list.
     */
    public ArrayList<ImageUploadInfo> uriList = new ArrayList<>();

    // The OLD version's goods fields (its screens read them; the item keys are those of the
    // host-1 item, as in GoodsDetailInfo and platform.goods.bean.GoodsDetail.ItemBean). Its tasks
    // and subclasses fill the promotion, limit and flag fields.
    public String goodsId;
    public String goodsName;
    public String imageURL;
    public String price;
    public String marketPrice;
    public String skuId;
    public int store;
    public ArrayList<GoodsPromotionInfo> promotionInfos;
    public int maxPromotionCount;
    public int limitCount;
    public int limitType;
    public String limitFreq;
    public boolean isHot;
    public boolean hasSpecs;

    public GoodsInfo() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel wrote them; promotionInfos comes back
     * null when null was written, and each flag byte maps 0 to false and anything else to true.
     */
    protected GoodsInfo(Parcel in) {
        merchantId = in.readString();
        mpId = in.readString();
        storeMpId = in.readString();
        code = in.readString();
        productCname = in.readString();
        productPicPath = in.readString();
        goodsId = in.readString();
        goodsName = in.readString();
        imageURL = in.readString();
        price = in.readString();
        marketPrice = in.readString();
        skuId = in.readString();
        store = in.readInt();
        promotionInfos = in.createTypedArrayList(GoodsPromotionInfo.CREATOR);
        maxPromotionCount = in.readInt();
        limitCount = in.readInt();
        limitType = in.readInt();
        limitFreq = in.readString();
        isHot = in.readByte() != 0;
        hasSpecs = in.readByte() != 0;
    }

    /**
     * optString gives a string and optInt gives 0 for a missing key, so none of the fields set
     * here is left null. promotionInfos, the limit fields and both flags are not read from JSON
     * and keep their defaults of null, 0 and false.
     */
    public GoodsInfo(JSONObject jsonObject) {
        merchantId = jsonObject.optString("merchantId");
        mpId = jsonObject.optString("mpId");
        storeMpId = jsonObject.optString("storeMpId");
        code = jsonObject.optString("code");
        productCname = jsonObject.optString("productCname");
        productPicPath = jsonObject.optString("productPicPath");
        goodsId = jsonObject.optString("item_id");
        goodsName = jsonObject.optString("title");
        imageURL = jsonObject.optString("image_default_id");
        price = jsonObject.optString("price");
        marketPrice = jsonObject.optString("mkt_price");
        skuId = jsonObject.optString("sku_id");
        store = jsonObject.optInt("store");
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
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(imageURL);
        dest.writeString(price);
        dest.writeString(marketPrice);
        dest.writeString(skuId);
        dest.writeInt(store);
        dest.writeTypedList(promotionInfos);
        dest.writeInt(maxPromotionCount);
        dest.writeInt(limitCount);
        dest.writeInt(limitType);
        dest.writeString(limitFreq);
        // Each boolean goes out as one byte, 1 for true and 0 for false, matching the reads in the
        // parcel constructor.
        dest.writeByte(isHot ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSpecs ? (byte) 1 : (byte) 0);
    }

    /** The price with the currency sign. */
    public CharSequence getFormatPrice() {
        return PriceUtils.formatPrice(price);
    }

    /** The market price with the currency sign, or "" when there is none. */
    public CharSequence getFormatMarketPrice() {
        return PriceUtils.formatPrice(marketPrice);
    }

    /** The descriptions of the goods' promotions, one after another ("" when there are none). */
    public String getDesc() {
        // Joins the non-empty desc of each non-null promotion, putting a full-width semicolon only
        // between items; for descs "A", "" and "B" the empty one is skipped and the result is
        // "A；B".
        StringBuilder desc = new StringBuilder();
        if (promotionInfos != null) {
            for (GoodsPromotionInfo info : promotionInfos) {
                if (info != null && !StringUtil.isEmpty(info.desc)) {
                    desc.append(desc.length() > 0 ? "；" : "").append(info.desc);
                }
            }
        }
        return desc.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a GoodsInfo from a Parcel through the protected constructor and
     * to allocate arrays of it.
     */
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

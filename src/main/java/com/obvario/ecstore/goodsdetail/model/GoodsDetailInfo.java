/*
 * Builds the goods detail model from a JSON product object on top of GoodsInfo, adding subtitle,
 * image list, description HTML, spec dimensions and a map from spec-combination key to SKU. Both
 * JSON constructors parse the product the same way; the second first reads purchase limits from a
 * promotionTag batchprice array. Instances travel between components as Parcelables, so
 * writeToParcel and the Parcel constructor must list fields in exactly the same order, beginning
 * with the parent's fields.
 */
package com.obvario.ecstore.goodsdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailInfo extends GoodsInfo {

    public String subtitle;
    /**
     * Never null after either JSON constructor, but may be empty when neither images nor imageURL
     * is present.
     */
    public ArrayList<String> images;
    public String html;
    public String address;
    public String weight;
    public String validTime;
    public int commentCount;
    /**
     * Null when "spec" is absent or empty or has no "specs" entries.
     */
    public ArrayList<GoodsSpecsInfo> specsInfos;
    /**
     * Keyed by spec_sku_key; stays null unless both the top-level "sku" object and the "specSku"
     * array are present.
     */
    public HashMap<String, GoodsSkuInfo> skuInfos;
    public ShopInfo shopInfo;

    //开始时间
    public long promotionStartTime;
    //结束时间
    public long  promotionEndTime;

    public GoodsDetailInfo(JSONObject object) {
        super(object);

        this.subtitle = object.optString("sub_title");

        this.html = object.optString("wap_desc");
        this.address = object.optString("origin");
        this.weight = object.optString("weight");
        this.validTime = object.optString("warranty");
        // Replaces any skuId and store that the GoodsInfo constructor set, using default_sku_id
        // and realStore.
        this.skuId = object.optString("default_sku_id");
        this.store = object.optInt("realStore");

        JSONArray imagesArray = object.optJSONArray("images");
        this.images = new ArrayList<>();
        if (imagesArray != null && imagesArray.length() > 0) {
            for (int i = 0; i < imagesArray.length(); i++) {
                images.add(imagesArray.optString(i));
            }
        }
        // Falls back to the main image from GoodsInfo: an empty "images" array with imageURL
        // "a.jpg" gives images ["a.jpg"].
        if (images.size() == 0 && !StringUtil.isEmpty(imageURL)) {
            images.add(imageURL);
        }

        JSONObject specJsonObject = object.optJSONObject("spec");
        // An empty "spec" object skips both the specs list and the SKU map.
        if (specJsonObject != null && specJsonObject.length() > 0) {
            JSONArray specsArray = specJsonObject.optJSONArray("specs");
            if (specsArray != null && specsArray.length() > 0) {
                this.specsInfos = new ArrayList<>(specsArray.length());
                for (int i = 0; i < specsArray.length(); i++) {
                    specsInfos.add(new GoodsSpecsInfo(specsArray.optJSONObject(i)));
                }
            }

            // SKU titles come from the top-level "sku" object, keyed by SKU id, not from inside
            // "spec".
            JSONObject skuJsonObject = object.optJSONObject("sku");

            JSONArray specSkuArray = specJsonObject.optJSONArray("specSku");
            if (skuJsonObject != null && specSkuArray != null) {
                this.skuInfos = new HashMap<>(specSkuArray.length());
                for (int i = 0; i < specSkuArray.length(); i++) {
                    JSONObject specSkuJsonObject = specSkuArray.optJSONObject(i);
                    String key = specSkuJsonObject.optString("spec_sku_key");
                    GoodsSkuInfo skuInfo = new GoodsSkuInfo(specSkuJsonObject);
                    // An SKU id with no matching object in "sku" leaves goodsName unset.
                    JSONObject skuItemObject = skuJsonObject.optJSONObject(skuInfo.skuId);
                    if (skuItemObject != null) {
                        skuInfo.goodsName = skuItemObject.optString("title");
                    }
                    // A repeated spec_sku_key replaces the earlier entry, so the map can hold
                    // fewer SKUs than specSku has elements.
                    skuInfos.put(key, skuInfo);
                }
            }

        }
    }

    public GoodsDetailInfo( JSONObject object ,JSONObject promotionTagObject) {
        super(object);

        try {
            // getJSONObject and getJSONArray throw JSONException when promotionTag or batchprice
            // is missing; the catch below logs it and parsing of the product fields continues.
            JSONObject promotionTagJObject = promotionTagObject.getJSONObject("promotionTag");
            if(promotionTagJObject != null ){
               JSONArray batchprice =  promotionTagJObject.getJSONArray("batchprice");
               if(batchprice != null ){
                    // Each entry overwrites the limits, so the last entry wins: limit_num 2 then 5
                    // leaves limitCount at 5.
                    for(int i = 0; i <batchprice.length(); i++){
                        JSONObject prom = batchprice.getJSONObject(i);
                        limitType = prom.optInt("limitType");
                        limitCount = prom.optInt("limit_num");
                    }
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // From here the parsing matches the first constructor line for line; a change to one must
        // be made in the other.
        this.subtitle = object.optString("sub_title");

        this.html = object.optString("wap_desc");
        this.address = object.optString("origin");
        this.weight = object.optString("weight");
        this.validTime = object.optString("warranty");
        this.skuId = object.optString("default_sku_id");
        this.store = object.optInt("realStore");

        JSONArray imagesArray = object.optJSONArray("images");
        this.images = new ArrayList<>();
        if (imagesArray != null && imagesArray.length() > 0) {
            for (int i = 0; i < imagesArray.length(); i++) {
                images.add(imagesArray.optString(i));
            }
        }
        if (images.size() == 0 && !StringUtil.isEmpty(imageURL)) {
            images.add(imageURL);
        }

        JSONObject specJsonObject = object.optJSONObject("spec");
        if (specJsonObject != null && specJsonObject.length() > 0) {
            JSONArray specsArray = specJsonObject.optJSONArray("specs");
            if (specsArray != null && specsArray.length() > 0) {
                this.specsInfos = new ArrayList<>(specsArray.length());
                for (int i = 0; i < specsArray.length(); i++) {
                    specsInfos.add(new GoodsSpecsInfo(specsArray.optJSONObject(i)));
                }
            }

            JSONObject skuJsonObject = object.optJSONObject("sku");

            JSONArray specSkuArray = specJsonObject.optJSONArray("specSku");
            if (skuJsonObject != null && specSkuArray != null) {
                this.skuInfos = new HashMap<>(specSkuArray.length());
                for (int i = 0; i < specSkuArray.length(); i++) {
                    JSONObject specSkuJsonObject = specSkuArray.optJSONObject(i);
                    String key = specSkuJsonObject.optString("spec_sku_key");
                    GoodsSkuInfo skuInfo = new GoodsSkuInfo(specSkuJsonObject);
                    JSONObject skuItemObject = skuJsonObject.optJSONObject(skuInfo.skuId);
                    if (skuItemObject != null) {
                        skuInfo.goodsName = skuItemObject.optString("title");
                    }
                    skuInfos.put(key, skuInfo);
                }
            }

        }
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<GoodsDetailInfo> CREATOR = new Parcelable.Creator<GoodsDetailInfo>() {
        @Override
        public GoodsDetailInfo createFromParcel(Parcel in) {
            return new GoodsDetailInfo(in);
        }

        @Override
        public GoodsDetailInfo[] newArray(int size) {
            return new GoodsDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.subtitle);
        dest.writeStringList(this.images);
        dest.writeString(this.html);
        dest.writeString(this.address);
        dest.writeString(this.weight);
        dest.writeString(this.validTime);
        dest.writeInt(this.commentCount);
        dest.writeTypedList(this.specsInfos);
        // Written as a Serializable and cast back to HashMap on read.
        dest.writeSerializable(this.skuInfos);
        dest.writeParcelable(this.shopInfo, flags);
    }

    /**
     * Reads fields in the order writeToParcel writes them; a typed list written as null comes back
     * as null.
     */
    protected GoodsDetailInfo(Parcel in) {
        super(in);
        this.subtitle = in.readString();
        this.images = in.createStringArrayList();
        this.html = in.readString();
        this.address = in.readString();
        this.weight = in.readString();
        this.validTime = in.readString();
        this.commentCount = in.readInt();
        this.specsInfos = in.createTypedArrayList(GoodsSpecsInfo.CREATOR);
        this.skuInfos = (HashMap<String, GoodsSkuInfo>) in.readSerializable();
        this.shopInfo = in.readParcelable(ShopInfo.class.getClassLoader());
    }

}

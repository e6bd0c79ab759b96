/*
 * Holds one order's code, an integer merchantName value and its goods, and can be built either
 * from a JSON object or from a Parcel so it can pass between Android components. The JSON
 * constructor reads the top-level fields first and then the goods. writeToParcel and the Parcel
 * constructor must keep the same field order: string, int, then typed list.
 */
package com.obvario.ecstore.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obvario.ecstore.goods.model.GoodsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo  implements Parcelable {

    public String orderCode;
    public int merchantName;
    public ArrayList<GoodsInfo> goodsInfos;
    public OrderInfo(JSONObject jsonObject){
        this.orderCode=jsonObject.optString("orderCode");
        Log.v("asdad","00=="+orderCode);
        this.merchantName=jsonObject.optInt("merchantName");
        // Only the first entry of "orders" is read, and only its "items" become goodsInfos. A
        // missing "orders" array leaves goodsInfos null.
        JSONArray jsonArray=jsonObject.optJSONArray("orders");
        if (jsonArray == null) {
            return;
        }
        try {
            // On an empty "orders" array, get(0) throws JSONException, which is caught below, so
            // goodsInfos stays null.
            JSONObject subtotalObj= (JSONObject) jsonArray.get(0);
            JSONArray items=subtotalObj.optJSONArray("items");
            Log.v("asdad","111=="+items);
            // An empty "items" array also leaves goodsInfos null rather than an empty list.
            if (items!=null&&items.length()>0){
                Log.v("asdad","222=="+items);
                goodsInfos = new ArrayList<>(items.length());
                for (int i = 0; i < items.length(); i++) {
                    JSONObject obj = items.optJSONObject(i);
                    GoodsInfo goodsInfo = new GoodsInfo(obj);
                    goodsInfos.add(goodsInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    protected OrderInfo(Parcel in) {
        orderCode=in.readString();
        merchantName = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a null
        // goodsInfos survives the round trip.
        goodsInfos=in.createTypedArrayList(GoodsInfo.CREATOR);
    }
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }
        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderCode);
        parcel.writeInt(merchantName);
        parcel.writeTypedList(goodsInfos);
    }

}

/*
 * Holds one price quote read from a JSON object, together with a ziti flag the caller passes in,
 * and can be carried in a Parcel. All amounts stay as the server's text. Because the constructor
 * uses org.json's opt getters, a missing key reads as an empty string, or as 0 for couponCount.
 * The Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.obvario.ecstore.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The checkout's price quote (cart.total): order total, delivery fee, discounts and the balances
 * of the rebate voucher, the e-card and the deposit cards that may pay part of it.
 */
public class OrderPriceInfo implements Parcelable {

    public String totalPrice;
    public String fee;
    public String discountAmount;
    public int couponCount;
    public String couponAmount;
    public String weight;
    public String additionalFee;
    /**
     * 1 when the order is picked up at the shop, 0 when it is delivered (as requested).
     */
    public int ziti;

    /**
     * The rebate, card and deposit card each have a balance field and a matching use field, and
     * each of the six is read from its own key.
     */
    public String rebateAmount;
    public String rebateUseEnableAmount;
    public String cardAmount;
    public String cardUseEnableAmount;
    public String depositCardAmount;
    public String depositCardUseAmount;

    /**
     * ziti is taken from the caller rather than from the JSON; every other field comes from json.
     */
    public OrderPriceInfo(JSONObject json, int ziti) {
        this.ziti = ziti;
        totalPrice = json.optString("payment");
        fee = json.optString("post_fee");
        discountAmount = json.optString("discount_fee");
        couponCount = json.optInt("coupon_num");
        couponAmount = json.optString("coupon_fee");
        weight = json.optString("totalWeight");
        additionalFee = json.optString("additional_fee");

        // Each balance key maps to exactly one field, and a missing key leaves that field as an
        // empty string, not null.
        rebateAmount = json.optString("blance_voucher");
        rebateUseEnableAmount = json.optString("use_voucher");
        cardAmount = json.optString("smalldeposit");
        cardUseEnableAmount = json.optString("use_smalldeposit");
        depositCardAmount = json.optString("generalcard");
        depositCardUseAmount = json.optString("use_generalcard");
    }

    /**
     * Reads fields back in writeToParcel's order. ziti sits between additionalFee and rebateAmount
     * on both sides, so moving it on only one side would shift every later field.
     */
    protected OrderPriceInfo(Parcel in) {
        totalPrice = in.readString();
        fee = in.readString();
        discountAmount = in.readString();
        couponCount = in.readInt();
        couponAmount = in.readString();
        weight = in.readString();
        additionalFee = in.readString();
        ziti = in.readInt();
        rebateAmount = in.readString();
        rebateUseEnableAmount = in.readString();
        cardAmount = in.readString();
        cardUseEnableAmount = in.readString();
        depositCardAmount = in.readString();
        depositCardUseAmount = in.readString();
    }

    public static final Creator<OrderPriceInfo> CREATOR = new Creator<OrderPriceInfo>() {
        @Override
        public OrderPriceInfo createFromParcel(Parcel in) {
            return new OrderPriceInfo(in);
        }

        @Override
        public OrderPriceInfo[] newArray(int size) {
            return new OrderPriceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this method in step with OrderPriceInfo(Parcel): it writes 14 values, couponCount
        // and ziti as ints and the rest as strings.
        dest.writeString(totalPrice);
        dest.writeString(fee);
        dest.writeString(discountAmount);
        dest.writeInt(couponCount);
        dest.writeString(couponAmount);
        dest.writeString(weight);
        dest.writeString(additionalFee);
        dest.writeInt(ziti);
        dest.writeString(rebateAmount);
        dest.writeString(rebateUseEnableAmount);
        dest.writeString(cardAmount);
        dest.writeString(cardUseEnableAmount);
        dest.writeString(depositCardAmount);
        dest.writeString(depositCardUseAmount);
    }
}

/*
 * Holds one address record, built from a JSON object or restored from a Parcel, plus a second set
 * of *_me fields and shop_name that are filled only through setters. writeToParcel and the Parcel
 * constructor handle the same fields in the same order, so any field added or moved must be
 * changed in both.
 */
package com.obvario.ecstore.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;

import org.json.JSONObject;

public class AddressInfo implements Parcelable {

    public boolean support;
    public String id;
    public String id_me;
    public String address;
    public String address_me;
    public String area;
    public LatLng latLng;
    public LatLng latLng_me;
    public String name;
    public String shop_name;
    public int sex;
    public String mobile;
    public String mobile_me;
    public String number;

    public AddressInfo() {
    }

    /**
     * optString gives an empty string and optInt gives 0 for missing keys, and optDouble gives
     * NaN, so latLng always exists but can hold NaN coordinates; support, shop_name and the *_me
     * fields keep their defaults.
     */
    public AddressInfo(JSONObject json) {
        this.id = json.optString("addr_id");
        this.name = json.optString("name");
        this.address = json.optString("addr");
        this.number = json.optString("unit");
        this.mobile=json.optString("mobile");
        this.latLng=new LatLng( json.optDouble("lat"), json.optDouble("lng"));
        this.sex=json.optInt("sex");
        this.area=json.optString("areas");
    }

    /**
     * Only 0 maps to the first honorific; any other value, such as 1 or an unset field read from
     * JSON as 0's counterpart, maps to the second.
     */
    public String getSexString(){
        return sex==0?"女士":"先生";
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.support ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.id_me);
        dest.writeString(this.address);
        dest.writeString(this.address_me);
        dest.writeString(this.area);
        dest.writeParcelable(this.latLng, flags);
        dest.writeParcelable(this.latLng_me, flags+1);
        dest.writeString(this.name);
        dest.writeString(this.shop_name);
        dest.writeInt(this.sex);
        dest.writeString(this.mobile);
        dest.writeString(this.mobile_me);
        dest.writeString(this.number);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; one mismatch shifts every
     * later value into the wrong field.
     */
    protected AddressInfo(Parcel in) {
        this.support = in.readByte() != 0;
        this.id = in.readString();
        this.id_me = in.readString();
        this.address = in.readString();
        this.address_me = in.readString();
        this.area = in.readString();
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.latLng_me = in.readParcelable(LatLng.class.getClassLoader());
        this.name = in.readString();
        this.shop_name = in.readString();
        this.sex = in.readInt();
        this.mobile = in.readString();
        this.mobile_me = in.readString();
        this.number = in.readString();
    }

    public static final Parcelable.Creator<AddressInfo> CREATOR = new Parcelable.Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    /**
     * Null or empty input is stored as "", so after this call address_me is never null; the other
     * string setters below follow the same rule, while setLatLng_me stores null as given.
     */
    public void setAddress_me(String address_me) {
        this.address_me = TextUtils.isEmpty(address_me) ? "" : address_me;
    }

    public void setLatLng_me(LatLng latLng_me) {
        this.latLng_me = latLng_me;
    }

    public void setId_me(String id_me) {
        this.id_me = TextUtils.isEmpty(id_me) ? "" : id_me;
    }

    public void setMobile_me(String mobile_me) {
        this.mobile_me = TextUtils.isEmpty(mobile_me) ? "" : mobile_me;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = TextUtils.isEmpty(shop_name) ? "" : shop_name;
    }
}

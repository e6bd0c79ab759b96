/*
 * Wraps an AMap PoiItem together with two values supplied by callers: whether the place is
 * supported and a display distance. It exposes the POI's region names and codes as strings that
 * are never null. It is Parcelable, so it can travel in Bundles and Intents. The wrapped poiItem
 * must be non-null for every getter.
 */
package com.obvario.ecstore.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.obvario.ecstore.utils.StringUtil;

/**
 * 地址信息封装
 */
public class PoiInfo implements Parcelable {
  /**
   * The wrapped search result; every getter reads from it and fails if it is null.
   */
  public PoiItem poiItem;

  /**
   * Set by callers and not derived here; widgets grey out unsupported entries.
   */
  public boolean support;

  /**
   * Preformatted text shown as is; this class never computes it.
   */
  public String distance;

  public PoiInfo(PoiItem poiItem) {
    this.poiItem = poiItem;
  }

  /**
   * Joins province, city and district names with no separator and skips the empty ones, so a POI
   * lacking a city name yields province plus district.
   */
  public String getArea() {
    StringBuilder builder = new StringBuilder();
    if (!StringUtil.isEmpty(poiItem.getProvinceName())) {
      builder.append(poiItem.getProvinceName());
    }
    if (!StringUtil.isEmpty(poiItem.getCityName())) {
      builder.append(poiItem.getCityName());
    }
    if (!StringUtil.isEmpty(poiItem.getAdName())) {
      builder.append(poiItem.getAdName());
    }
    return builder.toString();
  }
  public String getProvinceCode() {
    StringBuilder builder = new StringBuilder();
    if (!StringUtil.isEmpty(poiItem.getProvinceCode())) {
      builder.append(poiItem.getProvinceCode());
    }
    return builder.toString();
  }

  public String getProvinceName() {
    StringBuilder builder = new StringBuilder();
    if (!StringUtil.isEmpty(poiItem.getProvinceName())) {
      builder.append(poiItem.getProvinceName());
    }
    return builder.toString();
  }
  public String getCityCode() {
    StringBuilder builder = new StringBuilder();
    if (!StringUtil.isEmpty(poiItem.getAdCode())) {
      // Keeps the first four characters of the adcode and appends "00", e.g. 110105 becomes
      // 110100. An adcode shorter than four characters makes substring throw.
      builder.append(poiItem.getAdCode().substring(0,4)+"00");
    }
    return builder.toString();
  }
  public String getCityName() {
    StringBuilder builder = new StringBuilder();
    if (!StringUtil.isEmpty(poiItem.getCityName())) {
      builder.append(poiItem.getCityName());
    }
    return builder.toString();
  }
  public String getAdCode() {
    StringBuilder builder = new StringBuilder();
    if (!StringUtil.isEmpty(poiItem.getAdCode())) {
      builder.append(poiItem.getAdCode());
    }
    return builder.toString();
  }

  public String getAdName() {
    StringBuilder builder = new StringBuilder();
    if (!StringUtil.isEmpty(poiItem.getAdName())) {
      builder.append(poiItem.getAdName());
    }
    return builder.toString();
  }

  public LatLonPoint getLatLonPoint() {
    return poiItem.getLatLonPoint();
  }

  public String getSnippet() {
    return poiItem.getSnippet();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the Parcel constructor exactly, since a Parcel is read back
    // positionally.
    dest.writeParcelable(this.poiItem, flags);
    // Parcel has no boolean writer before API 29, so the flag goes out as one byte; any nonzero
    // byte reads back as true.
    dest.writeByte(this.support ? (byte) 1 : (byte) 0);
    dest.writeString(this.distance);
  }

  protected PoiInfo(Parcel in) {
    this.poiItem = in.readParcelable(PoiItem.class.getClassLoader());
    this.support = in.readByte() != 0;
    this.distance = in.readString();
  }

  public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
    @Override
    public PoiInfo createFromParcel(Parcel source) {
      return new PoiInfo(source);
    }

    @Override
    public PoiInfo[] newArray(int size) {
      return new PoiInfo[size];
    }
  };
}

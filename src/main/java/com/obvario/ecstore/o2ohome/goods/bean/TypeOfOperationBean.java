/*
 * Makes a product's operating type Parcelable so it can travel in an Intent or Bundle. The parcel
 * constructor reads the four fields back in the same order that writeToParcel wrote them.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The operating type of a product (typeOfOperation in price and goods replies): operateType
 * (3 = O2O delivery) and the label drawn before the product name.
 */
public class TypeOfOperationBean implements Parcelable {

    /**
     * Boxed so that an absent type stays null. Unboxing it to int while it is null throws a
     * NullPointerException.
     */
    private Integer operateType;
    private String iconText;
    private String bgColor;
    private String fontColor;

    public TypeOfOperationBean() {
    }

    /**
     * Reads must keep the order operateType, iconText, bgColor, fontColor. A field added to only
     * one side, or added out of order, shifts every later read.
     */
    protected TypeOfOperationBean(Parcel in) {
        // readValue returns a null that writeValue wrote, so a null type survives the round trip.
        operateType = (Integer) in.readValue(Integer.class.getClassLoader());
        iconText = in.readString();
        bgColor = in.readString();
        fontColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(operateType);
        dest.writeString(iconText);
        dest.writeString(bgColor);
        dest.writeString(fontColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a parcel.
     */
    public static final Creator<TypeOfOperationBean> CREATOR = new Creator<TypeOfOperationBean>() {
        @Override
        public TypeOfOperationBean createFromParcel(Parcel in) {
            return new TypeOfOperationBean(in);
        }

        @Override
        public TypeOfOperationBean[] newArray(int size) {
            return new TypeOfOperationBean[size];
        }
    };

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}

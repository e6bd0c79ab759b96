/*
 * Carries five order-filter values (a start and end time kept as strings, an order name, an order
 * number and an int order kind) and moves them between Android components by writing them into a
 * Parcel and rebuilding them from one. Equality, hashing and toString all cover the same five
 * fields.
 */
package com.obvario.ecstore.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class FilterParamBean implements Parcelable {
    private String startTime;
    private String endTime;

    private String orderName;
    private String orderNum;
    private int orderKind;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderKind() {
        return orderKind;
    }

    public void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilterParamBean that = (FilterParamBean) o;
        // Objects.equals counts two nulls as equal and never throws on a null field; orderKind is
        // boxed for the same call.
        return Objects.equals(startTime, that.startTime) &&
                Objects.equals(endTime, that.endTime) &&
                Objects.equals(orderName, that.orderName) &&
                Objects.equals(orderNum, that.orderNum) &&
                Objects.equals(orderKind, that.orderKind);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal filters share a hash code, which
        // hash-based collections need.
        return Objects.hash(startTime, endTime, orderName, orderNum, orderKind);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps no field names, so this order must match the reads in the Parcel
        // constructor; swapping two writeString calls would swap startTime and endTime after
        // unparceling.
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.orderName);
        dest.writeString(this.orderNum);
        dest.writeInt(this.orderKind);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FilterParamBean() {
    }

    @Override
    public String toString() {
        return "FilterParamBean{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", orderName='" + orderName + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", orderKind=" + orderKind +
                '}';
    }

    /**
     * Reads in the order writeToParcel wrote: four strings, then the int.
     */
    protected FilterParamBean(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.orderName = in.readString();
        this.orderNum = in.readString();
        this.orderKind = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<FilterParamBean> CREATOR = new Creator<FilterParamBean>() {
        @Override
        public FilterParamBean createFromParcel(Parcel source) {
            return new FilterParamBean(source);
        }

        @Override
        public FilterParamBean[] newArray(int size) {
            return new FilterParamBean[size];
        }
    };
}

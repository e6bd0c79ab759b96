/*
 * Carries one promotion label and moves it between Android components through Parcelable.
 * writeToParcel flattens the scalar fields, and the Parcel constructor reads them back in the same
 * order; CREATOR is the entry point the framework calls. The promotions list is left out of that
 * round trip, so only the other eight fields survive parcelling.
 */
package com.obvario.ecstore.o2ohome.shopdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;

import java.util.List;

/**
 * A promotion label of a product or store (promotionIcon lists in price, search and store
 * replies): its type (e.g. 1012 seckill, 2900 leader commission), the label text and rule.
 */
public class PromotionIcon implements Parcelable {

    private int promotionType;
    /** 1 single-product, 2/3 store-wide promotions. */
    private int promType;
    private String promotionId;
    private String iconText;
    private String description;
    private double captainCommission;
    /** The promotions of one store in the goods detail's promotion answer (not parcelled). */
    private List<PromotionBean> promotions;
    /**
     * Start and end are stored as long values, and the bean does not check that start comes before
     * end.
     */
    private long startTime;
    private long endTime;

    public PromotionIcon() {
    }

    /**
     * Reads must follow writeToParcel field for field and type for type; swapping two lines shifts
     * every later value. promotions stays null in an instance built here.
     */
    protected PromotionIcon(Parcel in) {
        promotionType = in.readInt();
        promType = in.readInt();
        promotionId = in.readString();
        iconText = in.readString();
        description = in.readString();
        captainCommission = in.readDouble();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here fixes the layout the Parcel constructor reads, so a new field must be
        // added at the same position in both methods.
        dest.writeInt(promotionType);
        dest.writeInt(promType);
        dest.writeString(promotionId);
        dest.writeString(iconText);
        dest.writeString(description);
        dest.writeDouble(captainCommission);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field, and the framework finds it by name to
     * rebuild single instances and arrays.
     */
    public static final Creator<PromotionIcon> CREATOR = new Creator<PromotionIcon>() {
        @Override
        public PromotionIcon createFromParcel(Parcel in) {
            return new PromotionIcon(in);
        }

        @Override
        public PromotionIcon[] newArray(int size) {
            return new PromotionIcon[size];
        }
    };

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public int getPromType() {
        return promType;
    }

    public void setPromType(int promType) {
        this.promType = promType;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getCaptainCommission() {
        return captainCommission;
    }

    public void setCaptainCommission(double captainCommission) {
        this.captainCommission = captainCommission;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * No setter is declared for this list, and after unparcelling this returns null.
     */
    public List<PromotionBean> getPromotions() {
        return promotions;
    }
}

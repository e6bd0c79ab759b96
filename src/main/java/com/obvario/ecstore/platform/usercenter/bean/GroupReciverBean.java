/*
 * Carries a paged response (code, message, success flag, total counts) together with a list of
 * package entries, and lets both levels travel through an Android Parcel. Each class writes its
 * fields in writeToParcel and reads them back in its Parcel constructor in exactly the same order,
 * so adding, removing or reordering a field must be done in both places. The outer list is written
 * with writeList and read with readList. readList resolves each element through ItemBean's class
 * loader and its CREATOR. Each ItemBean in turn parcels its own string list.
 */
package com.obvario.ecstore.platform.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupReciverBean implements Parcelable {

    /**
     * Reads in the order writeToParcel wrote: code, message, success, total, totalPages, data.
     * Success comes back true for any non-zero byte.
     */
    protected GroupReciverBean(Parcel in) {
        code = in.readString();
        message = in.readString();
        success = in.readByte() != 0;
        total = in.readInt();
        totalPages = in.readInt();
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // has to exist before it is filled.
        data = new ArrayList<>();
        // Passing ItemBean's class loader lets readList find ItemBean.CREATOR for each element
        // that writeList stored as a Parcelable.
        in.readList(data, ItemBean.class.getClassLoader());
    }

    /**
     * Leaves every field at its Java default: null strings and list, false, and zero counts, until
     * the setters fill them.
     */
    public GroupReciverBean() {
    }

    private String code;
    private String message;
    private boolean success;
    private int total;
    private int totalPages;
    /**
     * Null when the object was built with the no-arg constructor and setData was never called.
     */
    private List<ItemBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ItemBean> getData() {
        return data;
    }

    public void setData(List<ItemBean> data) {
        this.data = data;
    }

    /**
     * One package entry in the list. It is Parcelable on its own because the outer writeList and
     * readList pair serialize each element through it.
     */
    public static class ItemBean implements Parcelable {

        private String deliveryTime;
        private String orderLogisticsTime;
        private String packageCode;
        private int packageStatus;
        private String packageStatusStr;
        private String productCname;
        private int singleProduct;
        private int totalProductNum;
        /**
         * Parcelled with writeStringList and rebuilt with createStringArrayList, so a null list is
         * sent as null rather than as an empty list.
         */
        private List<String> pictureList;

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getOrderLogisticsTime() {
            return orderLogisticsTime;
        }

        public void setOrderLogisticsTime(String orderLogisticsTime) {
            this.orderLogisticsTime = orderLogisticsTime;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public int getPackageStatus() {
            return packageStatus;
        }

        public void setPackageStatus(int packageStatus) {
            this.packageStatus = packageStatus;
        }

        public String getPackageStatusStr() {
            return packageStatusStr;
        }

        public void setPackageStatusStr(String packageStatusStr) {
            this.packageStatusStr = packageStatusStr;
        }

        public String getProductCname() {
            return productCname;
        }

        public void setProductCname(String productCname) {
            this.productCname = productCname;
        }

        public int getSingleProduct() {
            return singleProduct;
        }

        public void setSingleProduct(int singleProduct) {
            this.singleProduct = singleProduct;
        }

        public int getTotalProductNum() {
            return totalProductNum;
        }

        public void setTotalProductNum(int totalProductNum) {
            this.totalProductNum = totalProductNum;
        }

        public List<String> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<String> pictureList) {
            this.pictureList = pictureList;
        }

        /**
         * The field order here is the contract with the Parcel constructor below: four strings and
         * ints interleaved, then the picture list last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deliveryTime);
            dest.writeString(this.orderLogisticsTime);
            dest.writeString(this.packageCode);
            dest.writeInt(this.packageStatus);
            dest.writeString(this.packageStatusStr);
            dest.writeString(this.productCname);
            dest.writeInt(this.singleProduct);
            dest.writeInt(this.totalProductNum);
            dest.writeStringList(this.pictureList);
        }

        public ItemBean() {
        }

        /**
         * Mirrors writeToParcel field by field. A mismatch in type or position would shift every
         * later read and produce wrong values.
         */
        protected ItemBean(Parcel in) {
            this.deliveryTime = in.readString();
            this.orderLogisticsTime = in.readString();
            this.packageCode = in.readString();
            this.packageStatus = in.readInt();
            this.packageStatusStr = in.readString();
            this.productCname = in.readString();
            this.singleProduct = in.readInt();
            this.totalProductNum = in.readInt();
            this.pictureList = in.createStringArrayList();
        }

        /**
         * Used by the framework, and by the outer readList, to rebuild ItemBean instances and
         * typed arrays of them.
         */
        public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
            @Override
            public ItemBean createFromParcel(Parcel source) {
                return new ItemBean(source);
            }

            @Override
            public ItemBean[] newArray(int size) {
                return new ItemBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.message);
        // The boolean is stored as a byte, 1 or 0, because the constructor decodes it with
        // readByte() != 0.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.total);
        dest.writeInt(this.totalPages);
        // writeList stores each element with its type, so every ItemBean is written through its
        // own writeToParcel.
        dest.writeList(this.data);
    }

    /**
     * Entry point the framework uses to recreate this object from a Parcel, for example when it is
     * read back from a Bundle.
     */
    public static final Creator<GroupReciverBean> CREATOR = new Creator<GroupReciverBean>() {
        @Override
        public GroupReciverBean createFromParcel(Parcel source) {
            return new GroupReciverBean(source);
        }

        @Override
        public GroupReciverBean[] newArray(int size) {
            return new GroupReciverBean[size];
        }
    };
}

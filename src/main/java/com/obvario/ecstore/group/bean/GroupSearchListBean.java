/*
 * Carries one search hit: a period shaped like GroupGoodsListBean but with different names (id,
 * time fields with a Long suffix, mpInfoList). Its product type holds prices and commission as
 * doubles rather than text. All values are stored as set; nothing is derived or checked.
 */
package com.obvario.ecstore.group.bean;

import java.util.List;

/**
 * One group-buying period found by the group search (getGroupHomeSearch), with its products.
 */
public class GroupSearchListBean {

    /**
     * Period id, the counterpart of hermesId in GroupGoodsListBean.
     */
    private long id;
    private String title;
    /** 0 pick-up, 1 delivery. */
    private int groupType;
    private String groupTypeStr;
    /**
     * Times stay raw longs; the class neither converts nor compares them.
     */
    private long startTimeLong;
    private long endTimeLong;
    private long startDeliveryOrPickUpTimeLong;
    private long endDeliveryOrPickUpTimeLong;
    /**
     * Its items are this file's nested ViewProductsEntity, not the GroupGoodsListBean class of the
     * same simple name, so imports must pick the right one.
     */
    private List<ViewProductsEntity> mpInfoList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupTypeStr() {
        return groupTypeStr;
    }

    public void setGroupTypeStr(String groupTypeStr) {
        this.groupTypeStr = groupTypeStr;
    }

    public long getStartTimeLong() {
        return startTimeLong;
    }

    public void setStartTimeLong(long startTimeLong) {
        this.startTimeLong = startTimeLong;
    }

    public long getEndTimeLong() {
        return endTimeLong;
    }

    public void setEndTimeLong(long endTimeLong) {
        this.endTimeLong = endTimeLong;
    }

    public long getStartDeliveryOrPickUpTimeLong() {
        return startDeliveryOrPickUpTimeLong;
    }

    public void setStartDeliveryOrPickUpTimeLong(long startDeliveryOrPickUpTimeLong) {
        this.startDeliveryOrPickUpTimeLong = startDeliveryOrPickUpTimeLong;
    }

    public long getEndDeliveryOrPickUpTimeLong() {
        return endDeliveryOrPickUpTimeLong;
    }

    public void setEndDeliveryOrPickUpTimeLong(long endDeliveryOrPickUpTimeLong) {
        this.endDeliveryOrPickUpTimeLong = endDeliveryOrPickUpTimeLong;
    }

    public List<ViewProductsEntity> getMpInfoList() {
        return mpInfoList;
    }

    public void setMpInfoList(List<ViewProductsEntity> mpInfoList) {
        this.mpInfoList = mpInfoList;
    }

    /** A product of the period. */
    public static class ViewProductsEntity {
        private long mpId;
        public String productName;
        private String picUrl;
        /**
         * Numeric prices default to 0.0, so a missing price cannot be told apart from a zero one.
         */
        private double price;
        private double orgPrice;
        /**
         * Commission as a double, unlike the text field in GroupGoodsListBean.ViewProductsEntity.
         */
        private double captainCommission;

        public long getMpId() {
            return mpId;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOrgPrice() {
            return orgPrice;
        }

        public void setOrgPrice(double orgPrice) {
            this.orgPrice = orgPrice;
        }

        public double getCaptainCommission() {
            return captainCommission;
        }

        public void setCaptainCommission(double captainCommission) {
            this.captainCommission = captainCommission;
        }
    }
}

/*
 * Describes one period and its product strip as plain fields with getter and setter pairs. Nothing
 * is computed or validated, so every value, including the type and status codes, is exactly what
 * was set. Time values are raw longs, and this class does not fix their unit. Each
 * ViewProductsEntity holds one product's display fields for the strip.
 */
package com.obvario.ecstore.group.bean;

import java.util.List;

/**
 * One group-buying period (hermes activity) with the products it shows, from api/hermes/...
 * (getGroupList) and the period header (getGroupSearchHeaderInfo).
 */
public class GroupGoodsListBean {

    /**
     * Period id as a primitive long, so an unset id reads 0.
     */
    public long hermesId;
    private String title;
    /** 0 pick-up, 1 delivery. */
    private int groupType;
    /**
     * Display text kept as given; it is not derived from groupType here.
     */
    private String groupTypeStr;
    /**
     * Start and end of buying, kept apart from the delivery or pick-up window in the next pair.
     */
    private long startTime;
    private long endTime;
    private long startDeliveryOrPickUpTime;
    private long endDeliveryOrPickUpTime;
    /** 5 ended, 6 sold out; other values are running. */
    public int status;
    /**
     * Null until set, so code reading the strip has to check before iterating.
     */
    private List<ViewProductsEntity> viewProducts;

    public long getHermesId() {
        return hermesId;
    }

    public void setHermesId(long hermesId) {
        this.hermesId = hermesId;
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

    public long getStartDeliveryOrPickUpTime() {
        return startDeliveryOrPickUpTime;
    }

    public void setStartDeliveryOrPickUpTime(long startDeliveryOrPickUpTime) {
        this.startDeliveryOrPickUpTime = startDeliveryOrPickUpTime;
    }

    public long getEndDeliveryOrPickUpTime() {
        return endDeliveryOrPickUpTime;
    }

    public void setEndDeliveryOrPickUpTime(long endDeliveryOrPickUpTime) {
        this.endDeliveryOrPickUpTime = endDeliveryOrPickUpTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ViewProductsEntity> getViewProducts() {
        return viewProducts;
    }

    public void setViewProducts(List<ViewProductsEntity> viewProducts) {
        this.viewProducts = viewProducts;
    }

    /** A product shown in the period's strip. */
    public static class ViewProductsEntity {
        /**
         * Product id as a primitive long, 0 when never set.
         */
        public long mpId;
        public String productImg;
        public String productName;
        /**
         * Prices are text here, unlike the doubles in GroupSearchListBean, so any arithmetic needs
         * parsing first.
         */
        public String price;
        public String originalPrice;
        /**
         * Leader commission per product, also kept as text.
         */
        private String captainCommission;
        /**
         * Stock count; 0 when never set.
         */
        private int stockNum;

        public long getMpId() {
            return mpId;
        }

        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getCaptainCommission() {
            return captainCommission;
        }

        public void setCaptainCommission(String captainCommission) {
            this.captainCommission = captainCommission;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }
    }
}

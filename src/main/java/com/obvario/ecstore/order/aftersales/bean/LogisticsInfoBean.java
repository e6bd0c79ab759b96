// Trace of one package of an order (oms-api/order/so/newOrderMessage): the carrier, the waybill
// and its state with the goods in it, and the trace messages, oldest first.
package com.obvario.ecstore.order.aftersales.bean;

import java.util.List;

/**
 * Splits the reply into two parts, orderInfo for the package and orderMessageList for its trace
 * lines. All fields are plain with accessors, and nothing is sorted or checked here, so any
 * ordering comes from the sender.
 */
public class LogisticsInfoBean {

    private OrderInfo orderInfo;
    /**
     * Null until set, and kept in whatever order it arrives.
     */
    private List<OrderMessageList> orderMessageList;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<OrderMessageList> getOrderMessageList() {
        return orderMessageList;
    }

    public void setOrderMessageList(List<OrderMessageList> orderMessageList) {
        this.orderMessageList = orderMessageList;
    }

    /** The package: carrier, waybill number, state and its goods. */
    public static class OrderInfo {

        private String distributors;
        private String trackingNumber;
        private String packageStatusName;
        /**
         * Null until set, with one entry per product in the package.
         */
        private List<ProductList> productList;

        public String getDistributors() {
            return distributors;
        }

        public void setDistributors(String distributors) {
            this.distributors = distributors;
        }

        /**
         * The waybill number is kept as text, so leading zeros and letters survive.
         */
        public String getTrackingNumber() {
            return trackingNumber;
        }

        public void setTrackingNumber(String trackingNumber) {
            this.trackingNumber = trackingNumber;
        }

        public String getPackageStatusName() {
            return packageStatusName;
        }

        public void setPackageStatusName(String packageStatusName) {
            this.packageStatusName = packageStatusName;
        }

        public List<ProductList> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }
    }

    /** One trace message. */
    public static class OrderMessageList {

        /**
         * Kept as text in the noted pattern and parsed nowhere here, so comparing times means
         * parsing them first.
         */
        private String createTime; // yyyy-MM-dd HH:mm:ss
        private String message;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /** One product of the package. */
    public static class ProductList {

        /**
         * The field is a primitive long, so a missing id reads as 0.
         */
        private long mpId;
        /**
         * The image address is text, and nothing here checks it, so it may be null or empty.
         */
        private String picUrl;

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
    }
}

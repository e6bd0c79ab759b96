// Reply of getZiTiList (group-leader pickup orders): {code, total, data[]}. Missing from the first
// commit; written from its callers (OrderChildFragment, GroupOrderItemAdapter).
package com.obvario.ecstore.platform.usercenter.bean;

import java.util.List;

/**
 * Same top-level layout as the customer list, code, message, total and a data list with no nested
 * wrapper; absent keys leave null, 0 or false.
 */
public class GroupOrderBean {

    private String code;
    private String message;
    /**
     * Independent of data.size(); nothing here ties the two.
     */
    private int total;
    private List<DataBean> data;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list itself, so orders reached through getData are the same objects the
     * caller holds, and a selection mark set on one is seen through both.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One order; "slect" is the app's own selection mark for batch notices. */
    public static class DataBean {
        private String orderCode;
        /**
         * The numeric status sits next to orderStatusStr, and groupType next to groupTypeStr; no
         * code here keeps each number and its text in step, so setting one leaves the other as it
         * was.
         */
        private int orderStatus;
        private String orderStatusStr;
        private int groupType;
        private String groupTypeStr;
        private String userName;
        private String headPicUrl;
        private String goodReceiverName;
        private String orderCreateTimeStr;
        /**
         * A product count held as a double: 3 arrives as 3.0, so text built straight from it reads
         * "3.0" unless it is turned into an int first.
         */
        private double orderProductNum;
        /**
         * Amounts are binary doubles; summing them carries rounding, for example 0.1 + 0.2 gives
         * 0.30000000000000004, so shown sums need rounding to two places.
         */
        private double orderAmount;
        private double captainAmount;
        private List<ItemsBean> items;
        /**
         * Starts false for each parsed order by the boolean default; the accessors are isSlect and
         * setSlect, so the bean property is slect as spelled.
         */
        private boolean slect;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public void setOrderStatusStr(String orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public String getGoodReceiverName() {
            return goodReceiverName;
        }

        public void setGoodReceiverName(String goodReceiverName) {
            this.goodReceiverName = goodReceiverName;
        }

        public String getOrderCreateTimeStr() {
            return orderCreateTimeStr;
        }

        public void setOrderCreateTimeStr(String orderCreateTimeStr) {
            this.orderCreateTimeStr = orderCreateTimeStr;
        }

        public double getOrderProductNum() {
            return orderProductNum;
        }

        public void setOrderProductNum(double orderProductNum) {
            this.orderProductNum = orderProductNum;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getCaptainAmount() {
            return captainAmount;
        }

        public void setCaptainAmount(double captainAmount) {
            this.captainAmount = captainAmount;
        }

        public List<ItemsBean> getItems() {
            // Null when the order has no items key, and may be empty; nothing here guarantees at
            // least one line per order.
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public boolean isSlect() {
            return slect;
        }

        public void setSlect(boolean slect) {
            this.slect = slect;
        }
    }

    /** One line of an order. */
    public static class ItemsBean {
        /**
         * Both strings stay null when the reply omits them; nothing here checks productPicPath or
         * builds a full address from it.
         */
        private String productCname;
        private String productPicPath;

        public String getProductCname() {
            return productCname;
        }

        public void setProductCname(String productCname) {
            this.productCname = productCname;
        }

        public String getProductPicPath() {
            return productPicPath;
        }

        public void setProductPicPath(String productPicPath) {
            this.productPicPath = productPicPath;
        }
    }
}

// Reply of favoriteStoreListPage: {code, data:{total, listObj[]}} with the stores the user
// follows. Missing from the first commit; written from its caller MyCollectionShopsFragment.
package com.obvario.ecstore.platform.usercenter.bean;

import java.util.List;

/**
 * A plain holder with no-argument construction and paired getters and setters; each field starts
 * at its Java default (null or 0), so a reply that lacks a key leaves that field unset and readers
 * must check data and listObj for null before use.
 */
public class CollectionShopBean {

    private String code;
    private String message;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Kept apart from listObj: nothing in this class ties the two, so total need not equal
         * listObj.size().
         */
        private int total;
        private List<ListObj> listObj;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this bean too.
         */
        public List<ListObj> getListObj() {
            return listObj;
        }

        public void setListObj(List<ListObj> listObj) {
            this.listObj = listObj;
        }
    }

    /**
     * Static so it can be built on its own without an enclosing CollectionShopBean, as
     * construction by reflection needs.
     */
    public static class ListObj {
        /**
         * A long, so ids beyond the int limit of 2147483647 still fit.
         */
        private long storeId;
        private String storeName;
        private String logoUrl;
        /** Rating, filled in afterwards from getStoresDsr. */
        private String merchantRate;
        /**
         * Null when the entry has no such object, and then
         * getProductOperateType().getOperateType() throws.
         */
        private ProductOperateType productOperateType;

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getMerchantRate() {
            return merchantRate;
        }

        public void setMerchantRate(String merchantRate) {
            this.merchantRate = merchantRate;
        }

        public ProductOperateType getProductOperateType() {
            return productOperateType;
        }

        public void setProductOperateType(ProductOperateType productOperateType) {
            this.productOperateType = productOperateType;
        }
    }

    /** The kind of store, which decides the store page that opens. */
    public static class ProductOperateType {
        /**
         * Left at 0 when the key is absent, so 0 cannot be told apart from a missing value.
         */
        private int operateType;

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }
    }
}

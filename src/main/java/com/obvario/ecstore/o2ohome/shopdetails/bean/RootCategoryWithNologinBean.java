/*
 * Wraps a reply whose data holds two category ids, id and firstCategoryId, as plain fields with
 * accessors.
 */
package com.obvario.ecstore.o2ohome.shopdetails.bean;

/**
 * The root category a store's goods hang under (getRootCategoryWithNologin).
 */
public class RootCategoryWithNologinBean {

    private String code;
    private String message;
    /**
     * Null until set, so check it before reading the ids.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both ids are primitive longs, so a missing value reads as 0, and callers cannot tell an
         * absent id from zero.
         */
        private long id;
        private long firstCategoryId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getFirstCategoryId() {
            return firstCategoryId;
        }

        public void setFirstCategoryId(long firstCategoryId) {
            this.firstCategoryId = firstCategoryId;
        }
    }
}

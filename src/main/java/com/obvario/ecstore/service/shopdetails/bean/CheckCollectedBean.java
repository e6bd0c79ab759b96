/*
 * A plain holder for a JSON response envelope that Gson fills: success, code and message report
 * the outcome, data carries a single integer flag, and the remaining loosely typed fields keep
 * whatever arrives. Every method only reads or writes one field.
 */
package com.obvario.ecstore.service.shopdetails.bean;

import com.google.gson.annotations.SerializedName;

public class CheckCollectedBean {

    /**
     * Stays null when the JSON has no data object, so check it before calling getIsFavorite.
     */
    private DataBean data;
    /**
     * Typed as Object, so Gson keeps any JSON shape here, e.g. a number as Double or an object as
     * a map.
     */
    private Object total;
    private Object trace;
    private Object fullStackTrace;
    /**
     * Primitive, so a missing success key leaves it false.
     */
    private boolean success;
    private Object ut;
    private String code;
    private String message;
    /**
     * Java reserves the word new, so the annotation binds the JSON key new to this field.
     */
    @SerializedName("new")
    private Object newX;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getFullStackTrace() {
        return fullStackTrace;
    }

    public void setFullStackTrace(Object fullStackTrace) {
        this.fullStackTrace = fullStackTrace;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getNewX() {
        return newX;
    }

    public void setNewX(Object newX) {
        this.newX = newX;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public Object getTrace() {
        return trace;
    }

    public void setTrace(Object trace) {
        this.trace = trace;
    }

    public Object getUt() {
        return ut;
    }

    public void setUt(Object ut) {
        this.ut = ut;
    }

    public static class DataBean {

        private int isFavorite;

        public int getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(int isFavorite) {
            this.isFavorite = isFavorite;
        }


    }
}

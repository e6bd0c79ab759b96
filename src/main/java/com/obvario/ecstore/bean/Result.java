// Reply envelope {errorcode, msg, data} read by ResultTransformFunction and the deposit-card pay
// channel; also the envelope of the FEATURES ApiService, whose checkout asks isSuccessful. Written
// from its callers.
package com.obvario.ecstore.bean;

/**
 * errorcode is a primitive int, so a reply with no errorcode reads as 0 and counts as success.
 */
public class Result<T> {

    /** 0 = ok; 20001 = invalid token; 10010 = goods out of stock. */
    private int errorcode;
    private String msg;
    private T data;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** errorcode 0. */
    public boolean isSuccessful() {
        return errorcode == 0;
    }
}

package com.obvario.ecstore.group.bean;

/**
 * Reply of the share-poster calls (getShareImg, getGroupListShareImg, ...): code "0" on success,
 * data holds the poster as a Base64 PNG (optionally with a data-URI prefix).
 */
public class ChiefPromotionBean {

    /**
     * code is a String, so success is the string "0", not a number.
     */
    private String code;
    private String message;
    /**
     * Any data-URI prefix must be stripped before the Base64 text is decoded.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

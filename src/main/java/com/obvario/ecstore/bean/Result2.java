// Reply envelope {code, message, errorMessage, data} of the live API, where callers read the code
// as a number (code "0" == 0). Written from its callers.
package com.obvario.ecstore.bean;

public class Result2<T> {

    private int code;
    private String message;
    private String errorMessage;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessful() {
        // A reply without code leaves the int at 0, so it counts as success just like an explicit
        // 0.
        return code == 0;
    }
}

// Reply envelope {code, message, data} that HttpObserver reads: success is exactly code "0".
// Written from its callers (ApiService2, HttpObserver).
package com.obvario.ecstore.base.network;

/**
 * code stays a String here, so " 0" or "00" is not success; Result2 and ResultCode read the code
 * as a number instead.
 */
public class HttpResponse<T> {

    public String code;
    public String message;
    public String errorMessage;
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

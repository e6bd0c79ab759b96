// Reply envelope of the live API (ApiService2): {code, message, errorMessage, data} plus the
// older {errorcode, msg} pair that ResultCodeTransformFunction checks. Written from its callers.
package com.obvario.ecstore.bean;

public class ResultCode<T> {

    /** Backend status, "0" on success. */
    private String code;
    private String message;
    private String errorMessage;
    /** Older numeric code; when absent it is taken from code (see getErrorcode). */
    private Integer errorcode;
    private String msg;
    private T data;

    /** The code as a number, like Result2.getCode() (no code = 0, not a number = -1). */
    public int getCode() {
        if (code == null || code.isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are ignored: " 7 " reads as 7.
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            // -1 never equals 0, so a code that is not a number is never read as success.
            return -1;
        }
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

    /**
     * The numeric code: errorcode when the reply carries one, else code read as a number
     * (no code, or "0", gives 0; a code that is not a number gives -1).
     */
    public int getErrorcode() {
        // errorcode is an Integer so that an absent value can be told apart from a real 0.
        if (errorcode != null) {
            return errorcode;
        }
        return getCode();
    }

    public void setErrorcode(Integer errorcode) {
        this.errorcode = errorcode;
    }

    /** The older msg field, or the backend message when msg is absent. */
    public String getMsg() {
        if (msg != null) {
            return msg;
        }
        // Order is msg, then message, then errorMessage; null only when all three are absent.
        return message != null ? message : errorMessage;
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

    /** Success: errorcode 0 and code "0" (or no code at all). */
    public boolean isSuccessful() {
        // Both must agree. errorcode 0 with code "00" fails, because code is compared as text here
        // even though getCode() gives 0.
        return getErrorcode() == 0 && (code == null || code.isEmpty() || "0".equals(code));
    }
}

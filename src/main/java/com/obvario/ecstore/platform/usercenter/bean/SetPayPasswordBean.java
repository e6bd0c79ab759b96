// Reply of modifyPayPassword: {code, message, success}. Missing from the first commit; written
// from its caller SettingPaymentPasswordFragment.
package com.obvario.ecstore.platform.usercenter.bean;

public class SetPayPasswordBean {

    private String code;
    private String message;
    /**
     * false when the reply omits it, so such a reply reads as a failure.
     */
    private boolean success;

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

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

// Reply of modifyPasswordForm / forgotPasswordForm: {code, message, errorMessage}. Missing from the
// first commit; written from its callers (ForgotSetPasswordFragment).
package com.obvario.ecstore.login.bean;

/**
 * Has no success helper; callers compare code themselves.
 */
public class SetPasswordResultBean {

    private String code;
    private String message;
    /**
     * Either message field can be null.
     */
    private String errorMessage;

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

// FEATURES reply of the forgotten-password code check (missing from the first commit; written from
// its callers ForgotPasswordFragment): error 0 means the code is right; message then carries the
// token for setting the new password.
package com.obvario.ecstore.features.bean.vo;

public class CodeForgetPasswordBean {

    /**
     * Compared as an int. 0 passes, and any other value means the code was refused.
     */
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

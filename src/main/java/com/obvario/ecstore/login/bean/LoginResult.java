// Reply of the login paths (password login, bind union mobile, member card binding): the envelope
// {code, message, ut}. Missing from the first commit; written from its callers.
package com.obvario.ecstore.login.bean;

public class LoginResult {

    private String code;
    private String message;
    /**
     * Kept beside message; either can be null, depending on the reply.
     */
    private String errorMessage;
    /** Login token of the user, set when the login succeeded. */
    private String ut;
    /**
     * Filled independently of code; isSuccessful() reads only code.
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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** Code "0" is success. */
    public boolean isSuccessful() {
        // Written as "0".equals(code), so a missing code counts as failure rather than throwing.
        return "0".equals(code);
    }
}

package com.obvario.ecstore.group.bean;

/**
 * Reply of the commission cash-out (cashOut): code "0" on success, else message says why.
 */
public class WithdrawalResultBean {

    /**
     * Text code: "0".equals(code) treats a null code as failure.
     */
    private String code;
    private String message;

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
}

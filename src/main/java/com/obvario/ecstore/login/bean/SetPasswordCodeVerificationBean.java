/*
 * Holds two strings, code and verificationSign, with plain get and set access; both stay null
 * until their setters run.
 */
package com.obvario.ecstore.login.bean;

public class SetPasswordCodeVerificationBean {

    private String code;
    private String verificationSign;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setVerificationSign(String verificationSign) {
        this.verificationSign = verificationSign;
    }

    public String getVerificationSign() {
        return verificationSign;
    }
}

/*
 * Holds one verifySms_token string, null until set; the field has package access rather than
 * private.
 */
package com.obvario.ecstore.login.bean;

public class CodeRegisterBean {

    String verifySms_token;

    public void setVerifySms_token(String verifySms_token) {
        this.verifySms_token = verifySms_token;
    }

    public String getVerifySms_token() {
        return verifySms_token;
    }
}

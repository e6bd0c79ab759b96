/*
 * Holds the token returned for a verified SMS code, with a package-private field.
 */
package com.obvario.ecstore.features.bean.vo;

/**
 * 手机号对应的key
 */

public class CodeRegisterBean {

    String verifySms_token;

    public void setVerifySms_token(String verifySms_token) {
        this.verifySms_token = verifySms_token;
    }

    public String getVerifySms_token() {
        return verifySms_token;
    }
}

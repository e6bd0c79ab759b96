/*
 * Holds a login reply's access token and user id, with the id as an int unlike BindPhoneBean's
 * long.
 */
package com.obvario.ecstore.features.bean.vo;

public class CodeLoginBean {

    private String accessToken;
    private int user_id;

    public String getAccessToken() {
        return accessToken;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}

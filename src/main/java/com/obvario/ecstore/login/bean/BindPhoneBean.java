/*
 * Plain holder for a phone-binding result. It carries a user_id, accessToken, binded flag,
 * user_flag and a nested User_info with openid, access_token, nickname and figureurl. Each field
 * keeps its default of 0, false or null until its setter is called, and no method checks or
 * converts any value.
 */
package com.obvario.ecstore.login.bean;

public class BindPhoneBean {

    private long user_id;
    private String accessToken;
    private boolean binded;
    private User_info user_info;
    private String user_flag;

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    /**
     * Boolean getter using the get prefix instead of is; returns false until setBinded is called.
     */
    public boolean getBinded() {
        return binded;
    }

    public void setUser_info(User_info user_info) {
        this.user_info = user_info;
    }

    public User_info getUser_info() {
        return user_info;
    }

    public void setUser_flag(String user_flag) {
        this.user_flag = user_flag;
    }

    public String getUser_flag() {
        return user_flag;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing BindPhoneBean and outside
     * code must create it as outer.new User_info().
     */
    public class User_info {

        private String openid;
        private String access_token;
        private String nickname;
        private String figureurl;

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getOpenid() {
            return openid;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setFigureurl(String figureurl) {
            this.figureurl = figureurl;
        }

        public String getFigureurl() {
            return figureurl;
        }
    }
}

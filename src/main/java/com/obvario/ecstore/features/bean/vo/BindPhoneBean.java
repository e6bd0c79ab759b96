/*
 * Holds the result of a phone or WeChat login: user id, access token, a bound flag, a free-form
 * user flag and the nested third-party profile in User_info. Every field is set and read through
 * plain accessors; none derives from another.
 */
package com.obvario.ecstore.features.bean.vo;

/**
 * 手机号登录，微信登录
 */

public class BindPhoneBean {

    private long user_id;
    private String accessToken;
    /**
     * The getter is getBinded rather than isBinded, so code that looks up accessors by name must
     * use that form.
     */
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
     * A non-static inner class, so creating one directly needs an outer instance, as in
     * bindPhoneBean.new User_info().
     */
    public class User_info {

        private String openid;
        /**
         * Separate from the outer accessToken; the two are stored independently and never copied
         * into each other here.
         */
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

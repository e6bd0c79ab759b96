// Reply of getUserInfo (ouser-web/api/user/info/detail.do): {code, message, data:{userInfo}};
// code "770012" means the token expired. Missing from the first commit; written from its callers.
package com.obvario.ecstore.login.bean;

/**
 * A plain reply holder; data and userInfo stay null when the reply lacks them, so
 * getData().getUserInfo() needs a null check at each step.
 */
public class UserInfoBean {

    /**
     * Kept as a string and compared by equals, for example against "770012" for an expired token.
     */
    private String code;
    private String message;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Only wraps userInfo, mirroring the nesting of the reply.
     */
    public static class Data {
        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * The signed-in user's profile as the reply gives it; the string fields are null when absent.
     */
    public static class UserInfo {
        private String userId;
        private String mobile;
        private String nickname;
        private String headPicUrl;
        /** 0 male, 1 female, anything else unknown. */
        private int sex = -1;
        /** Birthday as a timestamp in milliseconds; 0 when not set. */
        private long birthday;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        /**
         * The field starts at -1, so a profile whose sex was never set reads as unknown rather
         * than as male.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * A millisecond timestamp, so new Date(getBirthday()) gives the date; 0 means unset and
         * must be checked before formatting, or it would show as the epoch.
         */
        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }
    }
}

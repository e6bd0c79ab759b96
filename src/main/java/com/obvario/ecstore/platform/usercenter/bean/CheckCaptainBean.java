// Reply of checkCaptain: {code, data:{id, captainName, selfStationId}}; an empty id means the user
// is not a group leader. Missing from the first commit; written from its callers.
package com.obvario.ecstore.platform.usercenter.bean;

public class CheckCaptainBean {

    private String code;
    private String message;
    /**
     * Null when the reply carries no data object, so check it before calling getData().getId().
     */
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

    public static class Data {
        /**
         * A String, so an empty value can mark a user who is not a group leader. A number could
         * not carry that.
         */
        private String id;
        private String captainName;
        private String selfStationId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCaptainName() {
            return captainName;
        }

        public void setCaptainName(String captainName) {
            this.captainName = captainName;
        }

        public String getSelfStationId() {
            return selfStationId;
        }

        public void setSelfStationId(String selfStationId) {
            this.selfStationId = selfStationId;
        }
    }
}

// Reply of searchCustomerListl: the customers of a group leader, {code, total, data[]}. Missing
// from the first commit; written from its caller CustomerItemAdapter.
package com.obvario.ecstore.platform.usercenter.bean;

import java.util.List;

/**
 * Unlike the store list, total and the customer list sit at the top level beside code, with no
 * data wrapper; total stays 0 and data null when their keys are absent.
 */
public class GetMyCustomerBean {

    private String code;
    private String message;
    /**
     * Not derived from data; nothing here keeps total equal to data.size().
     */
    private int total;
    /**
     * Named data but holds the list directly; getData returns this same list, so changes made by a
     * caller show up here.
     */
    private List<Item> data;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * Static so it can be created without an outer GetMyCustomerBean; every field is a String,
     * createTime included, kept as sent with no date parsing.
     */
    public static class Item {
        private String userName;
        private String memberMobile;
        private String headPicUrl;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

/*
 * Holds a business begin time and end time as plain strings. Each setter returns this, so calls
 * can be chained, as in new BusinessTime().setBeginTime(a).setEndTime(b).
 */
package com.obvario.ecstore.platform.search.bean;

public class BusinessTime {

    /**
     * 营业开始时间
     */
    private String beginTime;
    /**
     * 营业结束时间
     */
    private String endTime;

    public String getBeginTime() {
        return beginTime;
    }

    public BusinessTime setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public String getEndTime() {
        return endTime;
    }

    public BusinessTime setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }
}

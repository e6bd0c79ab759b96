/*
 * Holds the reply to binding a card: a result code, its message text and a serial number, each set
 * and read through plain accessors with no checks.
 */
package com.obvario.ecstore.features.bean.vo;

/**
 * 绑定易捷卡
 */

public class BindEntityCardBean {
    /**
     * refcode : 0
     * refinfo : 查询成功!
     * serialID : 10490346
     */

    private int refcode;
    private String refinfo;
    /**
     * Held as a long, so serial numbers beyond the int range still fit.
     */
    private long serialID;

    public void setRefcode(int refcode) {
        this.refcode = refcode;
    }

    public int getRefcode() {
        return refcode;
    }

    public void setRefinfo(String refinfo) {
        this.refinfo = refinfo;
    }

    public String getRefinfo() {
        return refinfo;
    }

    public void setSerialID(long serialID) {
        this.serialID = serialID;
    }

    public long getSerialID() {
        return serialID;
    }
}

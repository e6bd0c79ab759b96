/*
 * Holds a login result: a needBind flag plus code, unionLoginId, sId, ut and data strings, each
 * false or null until set, with no checks or conversion.
 */
package com.obvario.ecstore.login.bean;

public class WXLoginResultBean {

    private boolean needBind;
    private String code;
    private String unionLoginId;
    private String sId;
    private String ut;
    private String data;

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public boolean getNeedBind() {
        return needBind;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setUnionLoginId(String unionLoginId) {
        this.unionLoginId = unionLoginId;
    }

    public String getUnionLoginId() {
        return unionLoginId;
    }

    /**
     * The field is sId but its accessors are named getSId and setSId, with a capital S after get
     * and set.
     */
    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSId() {
        return sId;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getUt() {
        return ut;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

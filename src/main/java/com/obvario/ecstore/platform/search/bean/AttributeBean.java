package com.obvario.ecstore.platform.search.bean;

/** One value of a search attribute filter: the code sent back as filter and the text shown. */
public class AttributeBean {
    /**
     * code goes back to the search as the filter value. value is display text only.
     */
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

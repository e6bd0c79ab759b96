/*
 * Holds the default background and font color strings as two plain properties, returned exactly as
 * set and null until set.
 */
package com.obvario.ecstore.platform.home.bean;

public class SubDefaultColorBean {

    private String subBgColor;
    private String subFontColor;

    public void setSubBgColor(String subBgColor) {
        this.subBgColor = subBgColor;
    }

    public String getSubBgColor() {
        return subBgColor;
    }

    public void setSubFontColor(String subFontColor) {
        this.subFontColor = subFontColor;
    }

    public String getSubFontColor() {
        return subFontColor;
    }
}

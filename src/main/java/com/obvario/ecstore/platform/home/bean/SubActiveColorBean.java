/*
 * Holds two color strings, one for the active background and one for the active font, as plain
 * properties that are returned exactly as set, are null until set, and get no format check.
 */
package com.obvario.ecstore.platform.home.bean;

public class SubActiveColorBean {

    private String activeSubBgColor;
    private String activeSubFontColor;

    public void setActiveSubBgColor(String activeSubBgColor) {
        this.activeSubBgColor = activeSubBgColor;
    }

    public String getActiveSubBgColor() {
        return activeSubBgColor;
    }

    public void setActiveSubFontColor(String activeSubFontColor) {
        this.activeSubFontColor = activeSubFontColor;
    }

    public String getActiveSubFontColor() {
        return activeSubFontColor;
    }
}

/*
 * Holds two color strings, one for the active font and one for the active background. Each is
 * stored and returned unchanged, and each stays null until its setter runs.
 */
package com.obvario.ecstore.platform.home.bean;

public class ActiveColorBean {

    private String activeFontColor;
    private String activeBgColor;

    public void setActiveBgColor(String activeBgColor) {
        this.activeBgColor = activeBgColor;
    }

    public String getActiveBgColor() {
        return activeBgColor;
    }

    public void setActiveFontColor(String activeFontColor) {
        this.activeFontColor = activeFontColor;
    }

    public String getActiveFontColor() {
        return activeFontColor;
    }


}

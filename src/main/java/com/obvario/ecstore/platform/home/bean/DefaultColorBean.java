/*
 * Holds a default background colour and font colour as two unchecked strings behind plain getters
 * and setters.
 */
package com.obvario.ecstore.platform.home.bean;

public class DefaultColorBean {

    private String bgColor;
    private String fontColor;

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontColor() {
        return fontColor;
    }

}

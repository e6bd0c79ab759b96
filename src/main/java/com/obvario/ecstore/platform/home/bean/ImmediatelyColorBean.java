/*
 * Holds a background colour and a font colour as two unchecked strings, behind plain getters and
 * setters, with separately named fields.
 */
package com.obvario.ecstore.platform.home.bean;

public class ImmediatelyColorBean {

    private String immediatelyBgColor;
    private String immediatelyFontColor;

    public void setImmediatelyBgColor(String immediatelyBgColor) {
        this.immediatelyBgColor = immediatelyBgColor;
    }

    public String getImmediatelyBgColor() {
        return immediatelyBgColor;
    }

    public void setImmediatelyFontColor(String immediatelyFontColor) {
        this.immediatelyFontColor = immediatelyFontColor;
    }

    public String getImmediatelyFontColor() {
        return immediatelyFontColor;
    }

}

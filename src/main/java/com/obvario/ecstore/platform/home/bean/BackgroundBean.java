/*
 * Carries a style number and three color strings: one color, plus a start color and an end color.
 * Nothing here ties the style value to which colors a caller should read, so that choice is left
 * to the caller.
 */
package com.obvario.ecstore.platform.home.bean;

public class BackgroundBean {

    /**
     * Defaults to 0 when never set, and no range is checked on the way in.
     */
    private int style;
    private String color;
    private String endColor;
    private String startColor;

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getStartColor() {
        return startColor;
    }


}

/*
 * Holds three independent strings, Number, Bg and Font, with one getter and setter each; nothing
 * is defaulted or validated, so any unset value reads back as null.
 */
package com.obvario.ecstore.platform.home.bean;

public class SeckillDownTimeColorBean {

    private String Number;
    private String Bg;
    private String Font;

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getNumber() {
        return Number;
    }

    public void setBg(String Bg) {
        this.Bg = Bg;
    }

    public String getBg() {
        return Bg;
    }

    public void setFont(String Font) {
        this.Font = Font;
    }

    public String getFont() {
        return Font;
    }
}

// One icon of a CMS navigation module (missing from the first commit; written from its caller
// FuncBannerProvider): picture, text and its colour, an optional corner label and the link.
package com.obvario.ecstore.platform.home.bean;

public class NavigationBean {

    private String src;
    private String text;
    /**
     * A colour kept as a string; null when not set.
     */
    private String textColor;
    private String icontext;
    /**
     * Null until setLink is called, so check it before reading its type.
     */
    private Link link;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getIcontext() {
        return icontext;
    }

    public void setIcontext(String icontext) {
        this.icontext = icontext;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}

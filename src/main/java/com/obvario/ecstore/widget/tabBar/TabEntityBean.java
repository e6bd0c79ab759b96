/*
 * Plain data holder for one tab-bar entry: its text, link, active text colour and icon strings,
 * where every size (24, 36, 48, 72 and unsized) has a normal and an active variant. All thirteen
 * fields are strings with paired getters and setters, and nothing links them to one another, so
 * picking the right size and state is left to the caller.
 */
package com.obvario.ecstore.widget.tabBar;

public class TabEntityBean{
    /**
     * Unsized default icon; activeIcon holds the matching active one.
     */
    private String icon;
    private String link;
    private String icon36x36;
    private String activeIcon36x36;
    private String activeIcon;
    private String icon72x72;
    private String activeIcon72x72;
    private String icon24x24;
    private String icon48x48;
    private String activeIcon48x48;
    /**
     * Colour for the text in the active state, kept as a raw string; no inactive colour is stored.
     */
    private String textActiveColor;
    private String text;
    /**
     * Active variant of icon24x24, declared last but paired with it like the other sizes.
     */
    private String activeIcon24x24;

    /**
     * Every setter stores its argument unchanged with no checks, so null is kept and the getter
     * then returns null.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setIcon36x36(String icon36x36) {
        this.icon36x36 = icon36x36;
    }

    public String getIcon36x36() {
        return icon36x36;
    }

    public void setActiveIcon36x36(String activeIcon36x36) {
        this.activeIcon36x36 = activeIcon36x36;
    }

    public String getActiveIcon36x36() {
        return activeIcon36x36;
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }

    public String getActiveIcon() {
        return activeIcon;
    }

    public void setIcon72x72(String icon72x72) {
        this.icon72x72 = icon72x72;
    }

    public String getIcon72x72() {
        return icon72x72;
    }

    public void setActiveIcon72x72(String activeIcon72x72) {
        this.activeIcon72x72 = activeIcon72x72;
    }

    public String getActiveIcon72x72() {
        return activeIcon72x72;
    }

    public void setIcon24x24(String icon24x24) {
        this.icon24x24 = icon24x24;
    }

    public String getIcon24x24() {
        return icon24x24;
    }

    public void setIcon48x48(String icon48x48) {
        this.icon48x48 = icon48x48;
    }

    public String getIcon48x48() {
        return icon48x48;
    }

    public void setActiveIcon48x48(String activeIcon48x48) {
        this.activeIcon48x48 = activeIcon48x48;
    }

    public String getActiveIcon48x48() {
        return activeIcon48x48;
    }

    public void setTextActiveColor(String textActiveColor) {
        this.textActiveColor = textActiveColor;
    }

    public String getTextActiveColor() {
        return textActiveColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setActiveIcon24x24(String activeIcon24x24) {
        this.activeIcon24x24 = activeIcon24x24;
    }

    public String getActiveIcon24x24() {
        return activeIcon24x24;
    }

}

/*
 * Groups a boolean switch, a Link target, a title string and an int maxVal that are set and read
 * independently. Unset fields keep Java defaults: false for the switch, 0 for maxVal, and null for
 * the link and the title.
 */
package com.obvario.ecstore.platform.home.bean;

public class SeckillFoolJumpBean {

    private boolean foolJumpSwitch;
    private Link link;
    private String foolJumpTitle;
    private int maxVal;

    public void setMaxVal(int maxVal) {
        this.maxVal = maxVal;
    }

    public int getMaxVal() {
        return maxVal;
    }

    public void setFoolJumpSwitch(boolean foolJumpSwitch) {
        this.foolJumpSwitch = foolJumpSwitch;
    }

    public boolean getFoolJumpSwitch() {
        return foolJumpSwitch;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public Link getLink() {
        return link;
    }

    public void setFoolJumpTitle(String foolJumpTitle) {
        this.foolJumpTitle = foolJumpTitle;
    }

    public String getFoolJumpTitle() {
        return foolJumpTitle;
    }
}

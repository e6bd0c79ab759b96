/*
 * Describes one image: its original width and height, a source string, a Link and a description,
 * held in plain fields with getters and setters.
 */
package com.obvario.ecstore.platform.home.bean;

public class ImagesBean {

    /**
     * Both dimensions read 0 until set, so an aspect ratio computed from them needs a zero check
     * on the height.
     */
    private int oriWidth;
    private int oriHeight;
    private String src;
    private Link link;
    private String desc;

    public void setOriWidth(int oriWidth) {
        this.oriWidth = oriWidth;
    }

    public int getOriWidth() {
        return oriWidth;
    }

    public void setOriHeight(int oriHeight) {
        this.oriHeight = oriHeight;
    }

    public int getOriHeight() {
        return oriHeight;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public Link getLink() {
        return link;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

}

/*
 * Describes one picture entry: a source image, a background image, a start and end colour, an int
 * colour style, an int height and a Link. All fields are plain get/set pairs with no checks, so
 * strings stay null and ints read 0 until set.
 */
package com.obvario.ecstore.platform.home.bean;

public class PictureListBean {

    private String color;
    private String backgroundImg;
    private String src;
    /**
     * The colour and endcolor fields are separate strings with no format check; nothing here
     * combines them.
     */
    private String endcolor;
    private Link link;
    /**
     * The colour style is a raw int with no mapping to named styles here, and a height of 0 means
     * it was never set.
     */
    private int colorStyle;
    private int height;

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public void setEndcolor(String endcolor) {
        this.endcolor = endcolor;
    }

    public String getEndcolor() {
        return endcolor;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public Link getLink() {
        return link;
    }

    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    public int getColorStyle() {
        return colorStyle;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

}

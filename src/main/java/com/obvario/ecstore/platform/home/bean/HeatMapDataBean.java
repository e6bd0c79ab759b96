// One hot area of a CMS hot-map picture (missing from the first commit; written from its caller
// HeatMapProvider): position and size as fractions (0..1) of the picture, and the area's link.
package com.obvario.ecstore.platform.home.bean;

/**
 * Fractions of the picture. On a 400 x 300 px view, left 0.25, top 0.1, width 0.5 and height 0.2
 * cover 100..300 px across and 30..90 px down.
 */
public class HeatMapDataBean {

    private double top;
    private double left;
    private double width;
    private double height;
    private Link link;

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}

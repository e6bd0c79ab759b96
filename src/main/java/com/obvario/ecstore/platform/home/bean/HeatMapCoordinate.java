// A hot area in view pixels, (x1, y1) to (x2, y2) (missing from the first commit; written from its
// caller HeatMapProvider, which fills it from a HeatMapDataBean).
package com.obvario.ecstore.platform.home.bean;

/**
 * Doubles keep the scaled fractions exact. x1 <= x2 and y1 <= y2 hold whenever the source width
 * and height are not negative.
 */
public class HeatMapCoordinate {

    private double x1;
    private double x2;
    private double y1;
    private double y2;
    private Link link;

    public double getX1() {
        return x1;
    }

    public void setX1(double x1) {
        this.x1 = x1;
    }

    public double getX2() {
        return x2;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public double getY1() {
        return y1;
    }

    public void setY1(double y1) {
        this.y1 = y1;
    }

    public double getY2() {
        return y2;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}

/*
 * Pairs a double distance with a product mpId. Both are public fields that also have plain getters
 * and setters, and both default to zero.
 */
package com.obvario.ecstore.platform.search.bean;

public class DistanceBean {
    public double distance;
    // 商品id
    public long mpId;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getMpId() {
        return mpId;
    }

    public void setMpId(long mpId) {
        this.mpId = mpId;
    }
}

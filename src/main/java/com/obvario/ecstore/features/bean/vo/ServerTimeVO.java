/*
 * Carries a single long value, stime, through a plain getter and setter, and reads 0 until set.
 */
package com.obvario.ecstore.features.bean.vo;

public class ServerTimeVO {
    private long stime;

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }
}

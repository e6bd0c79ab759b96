/*
 * Keeps only a running item count. The itemid arguments are never read, so each add or remove
 * shifts count by one or by the given amount.
 */
package com.obvario.ecstore.features.bean.model;

public class Shopcart {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void add(String itemid) {
        count += 1;
    }

    public void add(String itemid, int count) {
        this.count += count;
    }

    public void remove(String itemid) {
        count -= 1;
    }

    public void remove(String itemid, int count) {
        this.count -= count;
    }

    public void clear() {
        count = 0;
    }
}

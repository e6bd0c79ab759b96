/*
 * Plain holder pairing a store id with a monthly count, read and written only through its getters
 * and setters.
 */
package com.obvario.ecstore.o2ohome.shopdetails.bean;

public class StoreSoCountBean {

    private int monthCount;
    private long storeId;

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getStoreId() {
        return storeId;
    }

}

/*
 * Pairs a store id with a boolean state; until they are set, storeId reads 0 and storeState reads
 * false.
 */
package com.obvario.ecstore.platform.home.bean;

public class ShopStateBean {

    private long storeId;
    private boolean storeState;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreState(boolean storeState) {
        this.storeState = storeState;
    }

    public boolean getStoreState() {
        return storeState;
    }
}

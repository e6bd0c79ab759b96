/*
 * Holds a phone and groupId set by the constructor; both remain public and mutable.
 */
package com.obvario.ecstore.platform.goods.bean;

public class ConnectBean {

    public ConnectBean(String phone, String groupId) {
        this.phone = phone;
        this.groupId = groupId;
    }

    public String phone;
    public String groupId;
}

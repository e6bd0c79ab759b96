// A buyer's address as the address list and address events carry it (missing from the first commit;
// written from its callers, which read its id). The FEATURES checkout also reads its owner (user_id)
// and its area id.
package com.obvario.ecstore.order.platform.bean;

import com.obvario.ecstore.location.AddressInfo;

/**
 * The address as the address list and address events carry it. Fields left out by the answer stay
 * null, and def_addr stays 0.
 */
public class AddressVO {

    private String addr_id;
    private String name;
    private String mobile;
    private String area;
    private String addr;
    private int def_addr;
    private String user_id;
    private String areaid;

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getDef_addr() {
        return def_addr;
    }

    public void setDef_addr(int def_addr) {
        this.def_addr = def_addr;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    /**
     * The same address as the OLD screens' AddressInfo (the OLD order confirmation reads address
     * events that way); it has no coordinates.
     */
    public AddressInfo toAddressInfo() {
        // Each call makes a new AddressInfo. Only id, name, mobile, area and address are copied;
        // def_addr, user_id and areaid are dropped.
        AddressInfo info = new AddressInfo();
        // The names differ between the two classes: addr_id becomes id and addr becomes address.
        info.id = addr_id;
        info.name = name;
        info.mobile = mobile;
        info.area = area;
        info.address = addr;
        return info;
    }
}

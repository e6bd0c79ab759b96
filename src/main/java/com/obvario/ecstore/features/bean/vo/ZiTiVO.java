// The pickup (ziti) code of a FEATURES market order (missing from the first commit; written from
// its callers YJGOrderDetailFragment): the code, the pickup shop, its address and phone.
package com.obvario.ecstore.features.bean.vo;

public class ZiTiVO {

    /**
     * The code is kept as a string, so any leading zeros survive.
     */
    private String code;
    private String shop;
    private String addr;
    /**
     * The phone is kept as a string with no format check here.
     */
    private String phone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

// FEATURES reply of one address for editing (missing from the first commit; written from its
// callers YJGAddressEditFragment and CheckoutFragment): the address record with its owner's user
// id, region id and region names.
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

/**
 * An outer holder whose only field is addrInfo, with plain getters and setters and no checks, so
 * getAddrInfo returns null until setAddrInfo has been called.
 */
public class AddressInfoVO {

    private AddrInfoBean addrInfo;

    public AddrInfoBean getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(AddrInfoBean addrInfo) {
        this.addrInfo = addrInfo;
    }

    /**
     * Every field is stored exactly as given. region_id is a String and area is a list of Strings,
     * and nothing checks that the two agree. Reference fields stay null until they are set.
     */
    public static class AddrInfoBean {
        private String addr_id;
        private String user_id;
        private String name;
        private String mobile;
        private String region_id;
        private List<String> area;
        private String addr;
        /**
         * def_addr is a plain int that stays 0 until set; the code puts no range on it.
         */
        private int def_addr;

        public String getAddr_id() {
            return addr_id;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it show in
         * this bean.
         */
        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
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
    }
}

/*
 * Plain bean holding a business district's name and its region name, both read and written only
 * through the getters and setters.
 */
package com.obvario.ecstore.platform.search.bean;

/** A business district a shop lies in (ShopBean.businessDistricts). */
public class BusinessBean {
    private String name;
    private String regionName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}

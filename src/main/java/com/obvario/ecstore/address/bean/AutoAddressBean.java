// Own class missing from the first commit (written from its callers): the region of an address
// found by location or POI search (province, city and district codes and names, POI title and
// snippet), kept in ShareInfo for the next new address.
package com.obvario.ecstore.address.bean;

/**
 * A plain holder with no checks. Every field stays null until it is set, and the setters accept
 * null or empty strings as they are.
 */
public class AutoAddressBean {

    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    /**
     * adCode and adName are the district level, below the city pair and the province pair.
     */
    private String adCode;
    private String adName;
    private String title;
    private String snippet;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}

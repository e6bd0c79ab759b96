package com.obvario.ecstore.platform.goods.bean;

/** Country of origin of a cross-border goods (GoodsDetail.countryData). */
public class CountryVO {
    /**
     * Read-only here: no setter or constructor writes these fields.
     */
    private String country_name;
    private String country_image;

    public String getCountry_name() {
        return country_name;
    }

    public String getCountry_image() {
        return country_image;
    }
}

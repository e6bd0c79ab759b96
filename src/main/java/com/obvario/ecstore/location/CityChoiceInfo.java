/*
 * Carries a chosen city name and its area code, both unset initially.
 */
package com.obvario.ecstore.location;

public class CityChoiceInfo {
    public String mCity;
    public String areaCode;

    public CityChoiceInfo() {
    }
}

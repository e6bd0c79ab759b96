/*
 * Holds one tracking entry as two Strings, AcceptTime and AcceptStation, each null until its
 * setter runs; no parsing or checks are done.
 */
package com.obvario.ecstore.features.bean.vo;

public class TrackerVO {

    private String AcceptTime;
    private String AcceptStation;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }
}

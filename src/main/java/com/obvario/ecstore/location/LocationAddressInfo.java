/*
 * Snapshot of a located address, coordinates, area code and LocationManager error code.
 */
package com.obvario.ecstore.location;

import com.amap.api.maps2d.model.LatLng;

public class LocationAddressInfo {
    public String address;
    public LatLng latLng;
    public int error;
    public String areaCode;
    public LocationAddressInfo() {
    }
}

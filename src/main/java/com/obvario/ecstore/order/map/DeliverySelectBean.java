// Delivery state of an O2O order (oms-dataex/transport/api/order/status/query): the state, the
// rider and the positions of the store, the customer and the rider (decimal texts).
package com.obvario.ecstore.order.map;

/**
 * Plain holder of one delivery-status reply, with a getter and setter per field and no logic or
 * checks.
 */
public class DeliverySelectBean {

    /**
     * statusCode is an int, so a missing code reads as 0, which matches none of the states listed
     * beside it.
     */
    private int statusCode; // 3010/3020 picking up, 3030 delivering, 3040 delivered
    private String statusMsg;
    /**
     * The six coordinates are kept as text, as sent. A caller parses each one into a double before
     * any numeric use, and an empty or null text gives no number to parse.
     */
    private String storeLat;
    private String storeLng;
    private String customerLat;
    private String customerLng;
    private String transporterLat;
    private String transporterLng;
    /**
     * transporterName and transporterPhone describe the rider, and contactMobileNo is a separate
     * number field. None of the three is checked for format here.
     */
    private String transporterName;
    private String transporterPhone;
    private String contactMobileNo;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStoreLat() {
        return storeLat;
    }

    public void setStoreLat(String storeLat) {
        this.storeLat = storeLat;
    }

    public String getStoreLng() {
        return storeLng;
    }

    public void setStoreLng(String storeLng) {
        this.storeLng = storeLng;
    }

    public String getCustomerLat() {
        return customerLat;
    }

    public void setCustomerLat(String customerLat) {
        this.customerLat = customerLat;
    }

    public String getCustomerLng() {
        return customerLng;
    }

    public void setCustomerLng(String customerLng) {
        this.customerLng = customerLng;
    }

    public String getTransporterLat() {
        return transporterLat;
    }

    public void setTransporterLat(String transporterLat) {
        this.transporterLat = transporterLat;
    }

    public String getTransporterLng() {
        return transporterLng;
    }

    public void setTransporterLng(String transporterLng) {
        this.transporterLng = transporterLng;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    public String getTransporterPhone() {
        return transporterPhone;
    }

    public void setTransporterPhone(String transporterPhone) {
        this.transporterPhone = transporterPhone;
    }

    public String getContactMobileNo() {
        return contactMobileNo;
    }

    public void setContactMobileNo(String contactMobileNo) {
        this.contactMobileNo = contactMobileNo;
    }
}

// One step of an O2O order's delivery (oms-dataex/transport/api/deliveryList).
package com.obvario.ecstore.order.map;

/**
 * Plain holder of one step of the delivery list, with only string fields; each stays null until
 * set and is returned exactly as stored.
 */
public class DeliverySelectListtBean {

    /**
     * createTime is text, not a timestamp, so sorting or reformatting it first needs parsing in
     * that pattern.
     */
    private String createTime; // yyyy-MM-dd HH:mm:ss
    private String deliveryType; // the step's title
    /**
     * merchantDesc, address, name and mobile are free text per step, and nothing here requires any
     * of them to be present.
     */
    private String merchantDesc;
    private String address;
    private String name;
    private String mobile;
    private String showTransport; // non-empty on the step that shows the rider

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getMerchantDesc() {
        return merchantDesc;
    }

    public void setMerchantDesc(String merchantDesc) {
        this.merchantDesc = merchantDesc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Returns the raw text, so null and an empty string both mark a step that does not show the
     * rider.
     */
    public String getShowTransport() {
        return showTransport;
    }

    public void setShowTransport(String showTransport) {
        this.showTransport = showTransport;
    }
}

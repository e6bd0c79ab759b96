/*
 * Holds the transport type response; an empty delivery company id makes the fragment treat the
 * order as not using platform delivery.
 */
package com.obvario.ecstore.order.map;

public class TransportTypeBean {
    private String deliveryCompanyId;
    private String orderCode;

    public void setDeliveryCompanyId(String deliveryCompanyId) {
        this.deliveryCompanyId = deliveryCompanyId;
    }

    public String getDeliveryCompanyId() {
        return deliveryCompanyId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }
}

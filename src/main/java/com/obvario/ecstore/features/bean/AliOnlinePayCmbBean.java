// FEATURES reply of the CMB/Alipay online pay request (missing from the first commit; written from
// its callers YJGWebFragment and RechargePopup): the QR code URL the page loads and the order id
// its result query asks for.
package com.obvario.ecstore.features.bean;

/**
 * The fields start null and are set only through the setters.
 */
public class AliOnlinePayCmbBean {

    private String qrCode;
    private String orderId;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

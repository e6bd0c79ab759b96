// Stand-in for the ICBC pay SDK (com.icbc.paysdk, not served by any registry): the answer of a
// payment, as delivered to IPayEventHandler.onResp.
package com.icbc.paysdk.model;

public class PayResp {
    private String tranCode;
    private String tranMsg;
    private String orderNo;

    public String getTranCode() {
        return tranCode;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getTranMsg() {
        return tranMsg;
    }

    public void setTranMsg(String tranMsg) {
        this.tranMsg = tranMsg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

// The pay type of a FEATURES settlement (SettlementVO.payType; missing from the first commit;
// written from its callers CheckoutFragment), handed on to the trade.
package com.obvario.ecstore.features.bean.vo;

/**
 * Carries a single pay type string, which stays null until setPay_type is called.
 */
public class PayTypeRO {

    private String pay_type;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}

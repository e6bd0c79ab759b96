// FEATURES reply of a payment's trade query (missing from the first commit; written from its
// callers RechargePopup): the orders the payment paid.
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

public class PaymentTradeVO {

    /**
     * The orders one payment paid. It is null until set, so check it before iterating.
     */
    private List<OrderVO> tradeInfo;

    public List<OrderVO> getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(List<OrderVO> tradeInfo) {
        this.tradeInfo = tradeInfo;
    }
}

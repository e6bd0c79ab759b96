/*
 * Two double amounts with plain accessors and no logic; both read 0.0 until set. OrderSumVO
 * declares fields with the same names but does not reference this class, so the two never share
 * values.
 */
package com.obvario.ecstore.features.bean.vo;

/**
 * 订单储值卡信息
 */
public class OrderDepositCardInfo {
    //订单中包含的可用通用卡
    private double generalcard_blance;
    //使用通用卡的余额
    private double usable_generalcard;

    /**
     * 订单中包含的可用通用卡
     */
    public double getGeneralcard_blance() {
        return generalcard_blance;
    }

    public void setGeneralcard_blance(double generalcard_blance) {
        this.generalcard_blance = generalcard_blance;
    }

    /**
     * 使用通用卡的余额
     */
    public double getUsable_generalcard() {
        return usable_generalcard;
    }

    public void setUsable_generalcard(double usable_generalcard) {
        this.usable_generalcard = usable_generalcard;
    }
}

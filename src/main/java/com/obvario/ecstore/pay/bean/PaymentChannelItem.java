/*
 * List entry for a sectioned, multi-type adapter of payment channels. An item is a header with a
 * title, a PaymentChannelVO row or a LiansPaymentChannelVO row. The adapter reads getItemType to
 * choose a layout, so callers must set the type after construction.
 */
package com.obvario.ecstore.pay.bean;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.obvario.ecstore.pay.model.LiansPaymentChannelVO;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;

public class PaymentChannelItem extends SectionMultiEntity<PaymentChannelVO> {
    /**
     * Stays 0 until setItemType is called.
     */
    private int itemType;
    private PaymentChannelVO paymentChannelVO;
    private LiansPaymentChannelVO liansPaymentChannelVO;

    public PaymentChannelItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PaymentChannelItem(PaymentChannelVO paymentChannelVO) {
        super(paymentChannelVO);
        this.paymentChannelVO = paymentChannelVO;
    }

    public PaymentChannelItem(LiansPaymentChannelVO liansPaymentChannelVO) {
        // Passes null to the section base, so the section data is empty and only the lians field
        // holds the channel.
        super(null);
        this.liansPaymentChannelVO = liansPaymentChannelVO;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public PaymentChannelVO getPaymentChannelVO() {
        return paymentChannelVO;
    }

    public void setPaymentChannelVO(PaymentChannelVO paymentChannelVO) {
        this.paymentChannelVO = paymentChannelVO;
    }

    public LiansPaymentChannelVO getLiansPaymentChannelVO() {
        return liansPaymentChannelVO;
    }

    public void setLiansPaymentChannelVO(LiansPaymentChannelVO liansPaymentChannelVO) {
        this.liansPaymentChannelVO = liansPaymentChannelVO;
    }
}

/*
 * List entry for payment channels in a sectioned multi-type list. It can hold one of three things:
 * a section header, a PaymentChannelVO row with item type 1, or a LiansPaymentChannelVO row with
 * item type 0. Header entries also report type 0, so the adapter must tell them apart by the
 * header flag handed to the superclass.
 */
package com.obvario.ecstore.features.bean.model;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.obvario.ecstore.features.bean.vo.PaymentChannelVO;

public class PaymentChannelItem extends SectionMultiEntity<PaymentChannelVO> {

    private int itemType;
    private PaymentChannelVO paymentChannelVO;

    private LiansPaymentChannelVO liansPaymentChannelVO;

    public PaymentChannelItem(PaymentChannelVO paymentChannelVO) {
        super(paymentChannelVO);
        // Type 1 marks a PaymentChannelVO row.
        this.itemType = 1;
        this.paymentChannelVO = paymentChannelVO;
    }

    public PaymentChannelItem(boolean isHeader, String header) {
        // itemType keeps its default of 0 and both VO fields stay null.
        super(isHeader, header);
    }

    public PaymentChannelItem(LiansPaymentChannelVO liansPaymentChannelVO) {
        // The section superclass gets null because its payload type is PaymentChannelVO.
        super(null);
        // Type 0 marks a LiansPaymentChannelVO row.
        this.itemType = 0;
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

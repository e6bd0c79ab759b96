/*
 * Turns a server list of payment gateway configs into display channels for the payment screen,
 * through one lazily created shared instance. getPayGatewayList walks the common gateway list
 * first and then the second list. Each entry whose gateway code is 11, 8 or 143 becomes a
 * PaymentChannelVO with a fixed channel code from PaymentInfo, a fixed display name, and that
 * entry's config id and logo URL. Entries with any other code are dropped.
 */
package com.obvario.ecstore.pay.model;

import com.obvario.ecstore.order.platform.bean2.PayGatewayListBean;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;

import java.util.ArrayList;

public class PayGatewayInfo {

    /**
     * Set once by getInstance and shared by every caller afterwards.
     */
    private static PayGatewayInfo sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static PayGatewayInfo getInstance() {
        if (null == sInstance) {
            synchronized (PayGatewayInfo.class) {
                if (null == sInstance) {
                    sInstance = new PayGatewayInfo();
                }
            }
        }
        return sInstance;
    }

    /**
     * Output order is every matching common entry in source order, followed by every matching
     * entry of the second list. The two lists are not merged, so a gateway present in both appears
     * twice. Example: common [8] and list [11, 99] give [wxpayApp, alipayApp], and 99 is skipped.
     * payGatewayListBean must not be null, because it is dereferenced straight away.
     */
    public ArrayList<PaymentChannelVO> getPayGatewayList(PayGatewayListBean payGatewayListBean, boolean isSelect) {
        ArrayList<PaymentChannelVO> payGatewayList = new ArrayList<>();
        for (PayGatewayListBean.CommonPayGatewayList configList : payGatewayListBean.getCommonPayGatewayList()) {
            // The three tests compare one code against different values, so each entry adds at
            // most one channel.
            if (configList.getPaymentGateway() == 11) {
                PaymentChannelVO paymentChannelVO = new PaymentChannelVO();
                paymentChannelVO.setApp_id(PaymentInfo.TYPE_ALI_PAY);
                paymentChannelVO.setPaymentConfigId(configList.getPaymentConfigId());
                paymentChannelVO.setApp_display_name("支付宝支付");
                paymentChannelVO.setImg(configList.getPaymentLogoUrl());
                payGatewayList.add(paymentChannelVO);
            }
            if (configList.getPaymentGateway() == 8) {
                PaymentChannelVO paymentChannelVO = new PaymentChannelVO();
                paymentChannelVO.setApp_id(PaymentInfo.TYPE_WE_CHAT);
                paymentChannelVO.setPaymentConfigId(configList.getPaymentConfigId());
                paymentChannelVO.setApp_display_name("微信支付");
                paymentChannelVO.setImg(configList.getPaymentLogoUrl());
                payGatewayList.add(paymentChannelVO);
            }
            if (configList.getPaymentGateway() == 143) {
                PaymentChannelVO paymentChannelVO = new PaymentChannelVO();
                paymentChannelVO.setApp_id(PaymentInfo.TYPE_CMB_PAY);
                paymentChannelVO.setPaymentConfigId(configList.getPaymentConfigId());
                paymentChannelVO.setApp_display_name("招行支付");
                paymentChannelVO.setImg(configList.getPaymentLogoUrl());
                payGatewayList.add(paymentChannelVO);
            }
        }

        // The same code-to-channel mapping as the loop above, appended after all the common
        // entries.
        for (PayGatewayListBean.PayGatewayList configList : payGatewayListBean.getPayGatewayList()) {
            if (configList.getPaymentGateway() == 11) {
                PaymentChannelVO paymentChannelVO = new PaymentChannelVO();
                paymentChannelVO.setApp_id(PaymentInfo.TYPE_ALI_PAY);
                paymentChannelVO.setPaymentConfigId(configList.getPaymentConfigId());
                paymentChannelVO.setApp_display_name("支付宝支付");
                paymentChannelVO.setImg(configList.getPaymentLogoUrl());
                payGatewayList.add(paymentChannelVO);
            }
            if (configList.getPaymentGateway() == 8) {
                PaymentChannelVO paymentChannelVO = new PaymentChannelVO();
                paymentChannelVO.setApp_id(PaymentInfo.TYPE_WE_CHAT);
                paymentChannelVO.setPaymentConfigId(configList.getPaymentConfigId());
                paymentChannelVO.setApp_display_name("微信支付");
                paymentChannelVO.setImg(configList.getPaymentLogoUrl());
                payGatewayList.add(paymentChannelVO);
            }
            if (configList.getPaymentGateway() == 143) {
                PaymentChannelVO paymentChannelVO = new PaymentChannelVO();
                paymentChannelVO.setApp_id(PaymentInfo.TYPE_CMB_PAY);
                paymentChannelVO.setPaymentConfigId(configList.getPaymentConfigId());
                paymentChannelVO.setApp_display_name("招行支付");
                paymentChannelVO.setImg(configList.getPaymentLogoUrl());
                payGatewayList.add(paymentChannelVO);
            }
        }
        // Empty when no entry in either list has code 11, 8 or 143.
        return payGatewayList;
    }
}

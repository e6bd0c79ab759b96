/*
 * Starts a CCB payment through the SDK platform, which picks an app or H5 flow, and turns the SDK
 * callback into a PayEvent tagged ccbpayApp. The shared PaymentHelper finish flag is cleared
 * before paying and set again in either callback. It therefore stays false while the SDK is in
 * progress.
 */
package com.obvario.ecstore.pay.channel;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.pay.PaymentHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//建行支付
public class CCBPay implements IPay {

    @Override
    public void doPay(final Activity activity, String payResult) {
        PaymentHelper.getInstance().setPaymentFinish(false);
        Platform build = new CcbPayPlatform.Builder()
                .setActivity(activity)
                .setListener(new CcbPayResultListener() {
                    @Override
                    public void onSuccess(Map<String, String> responseMap) {
                        PaymentHelper.getInstance().setPaymentFinish(true);
                        if ("Y".equalsIgnoreCase(responseMap.get("SUCCESS"))) {
                            // Inside the anonymous listener, this is the listener object, so the
                            // event carries it as its source rather than the CCBPay instance.
                            EventBus.getDefault().post(new PayEvent(this, 0, "ccbpayApp"));
                        } else {
                            EventBus.getDefault().post(new PayEvent(this, 1, "ccbpayApp"));
                        }
                    }

                    @Override
                    public void onFailed(String failedMessage) {
                        PaymentHelper.getInstance().setPaymentFinish(true);
                        // Only this exact message counts as a cancel (status 2); any other failure
                        // text posts status 1.
                        if (failedMessage.equals("取消支付")) {
                            EventBus.getDefault().post(new PayEvent(this, 2, "ccbpayApp"));
                        } else {
                            EventBus.getDefault().post(new PayEvent(this, 1, "ccbpayApp"));
                        }
                    }
                })
                .setParams(payResult)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();
        build.pay();
    }
}

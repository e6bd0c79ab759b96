// Starts a payment through the channel SDK that the gateway names (missing from the first commit;
// written from its callers): alipayApp, wxpayApp, cmbpayApp, ccbpayApp, icbcpayApp and deposit go to
// pay.channel.*. It remembers the channel, whether the payment is a recharge, and whether the
// channel's result has come back (the CMB, CCB and ICBC channels clear and set that flag).
package com.obvario.ecstore.pay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.obvario.ecstore.pay.channel.AliPay;
import com.obvario.ecstore.pay.channel.CCBPay;
import com.obvario.ecstore.pay.channel.CMBPay;
import com.obvario.ecstore.pay.channel.DepositPay;
import com.obvario.ecstore.pay.channel.ICBCPay;
import com.obvario.ecstore.pay.channel.IPay;
import com.obvario.ecstore.pay.channel.WXPay;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.utils.ToastUtil;

import timber.log.Timber;

/**
 * One shared instance holds the state of the payment in flight. Starting another payment
 * overwrites the channel and recharge flag of the previous one.
 */
public class PaymentHelper {

    private static final PaymentHelper INSTANCE = new PaymentHelper();

    private String paymentChannel;
    private boolean recharge;
    /**
     * Starts true, so no channel result counts as pending before any payment is made.
     */
    private boolean paymentFinish = true;

    private PaymentHelper() {
    }

    public static PaymentHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the createPay answer to the channel's SDK.
     *
     * @param channel    the gateway's app id, e.g. "wxpayApp"
     * @param payResult  the raw createPay answer
     * @param context    the paying activity (or a context wrapping it)
     * @param isRecharge true for a balance recharge, false for an order
     */
    public void paymentByChannel(String channel, String payResult, Context context, boolean isRecharge) {
        // Channel and recharge flag are stored before the checks below, so they describe this call
        // even when the channel cannot start.
        paymentChannel = channel;
        recharge = isRecharge;
        IPay pay = channelOf(channel);
        Activity activity = activityOf(context);
        // An unknown or null channel, or a context with no Activity behind it, is only logged and
        // toasted when a context exists. No SDK is called.
        if (pay == null || activity == null) {
            Timber.w("payment channel %s cannot be started", channel);
            if (context != null) {
                ToastUtil.alert(context, "暂不支持该支付方式");
            }
            return;
        }
        pay.doPay(activity, payResult);
    }

    /**
     * Each payment gets a new channel object. Any id outside the six constants gives null.
     */
    private static IPay channelOf(String channel) {
        if (channel == null) {
            return null;
        }
        switch (channel) {
            case PaymentChannelVO.TYPE_ALI_PAY:
                return new AliPay();
            case PaymentChannelVO.TYPE_WE_CHAT:
                return new WXPay();
            case PaymentChannelVO.TYPE_CMB_PAY:
                return new CMBPay();
            case PaymentChannelVO.TYPE_CCB_PAY:
                return new CCBPay();
            case PaymentChannelVO.TYPE_ICBC_PAY:
                return new ICBCPay();
            case PaymentChannelVO.TYPE_DEPOSIT:
                return new DepositPay();
            default:
                return null;
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears. A null context, or one with no
     * Activity underneath, yields null.
     */
    private static Activity activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The channel of the last payment started. */
    public String getPaymentChannel() {
        return paymentChannel;
    }

    /** True when the last payment started was a recharge. */
    public boolean isRecharge() {
        return recharge;
    }

    public boolean isPaymentFinish() {
        return paymentFinish;
    }

    public void setPaymentFinish(boolean paymentFinish) {
        this.paymentFinish = paymentFinish;
    }
}

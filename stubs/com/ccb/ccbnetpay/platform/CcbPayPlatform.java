// Stand-in for the CCB pay SDK (com.ccb.ccbnetpay, not served by any registry). No bank is
// contacted: pay() answers on the main thread through the listener, with onFailed("取消支付")
// (cancelled), or onFailed with another message when no parameters were given. Only a test's
// setNextResult makes it answer onSuccess.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;
import java.util.Map;

public class CcbPayPlatform extends Platform {
    /** Message of a payment the user cancelled; what the stand-in answers. */
    public static final String MSG_CANCELLED = "取消支付";

    /** One-shot success answer for the next pay(); set only by tests. */
    private static Map<String, String> nextSuccess;

    private final Activity activity;
    private final CcbPayResultListener listener;
    private final String params;
    private final PayStyle payStyle;

    private CcbPayPlatform(Builder builder) {
        activity = builder.activity;
        listener = builder.listener;
        params = builder.params;
        payStyle = builder.payStyle;
    }

    /** Test hook: the next pay() calls onSuccess with this map instead of cancelling. */
    public static void setNextResult(Map<String, String> successResponse) {
        nextSuccess = successResponse;
    }

    public Activity getActivity() {
        return activity;
    }

    public PayStyle getPayStyle() {
        return payStyle;
    }

    @Override
    public void pay() {
        final Map<String, String> success = nextSuccess;
        nextSuccess = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(params)) {
                listener.onFailed("支付参数为空");
            } else if (success != null) {
                listener.onSuccess(new HashMap<>(success));
            } else {
                listener.onFailed(MSG_CANCELLED);
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private CcbPayResultListener listener;
        private String params;
        private PayStyle payStyle = PayStyle.APP_OR_H5_PAY;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}

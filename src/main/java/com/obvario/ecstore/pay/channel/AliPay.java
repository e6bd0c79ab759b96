/*
 * Starts an Alipay app payment from the server response and reports the outcome on the EventBus.
 * doPay takes the order string from data.paymentMessage.od, runs the PayTask call on an IO thread
 * and maps its resultStatus to a PayEvent: 0 for success, 2 for cancel and 1 for failure.
 * AliPayResult splits the SDK's semicolon-separated result string into its fields.
 */
package com.obvario.ecstore.pay.channel;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AliPay implements IPay {
    @SuppressLint("CheckResult")
    @Override
    public void doPay(final Activity activity, String payResult) {
        JSONObject result = JSONObject.parseObject(payResult);
        String orderInfo = result.getJSONObject("data").getJSONObject("paymentMessage").getString("od");

        // Observable.just emits at once, and observeOn moves the subscriber onto an IO thread.
        // PayTask.pay waits for the user, so running it there keeps the calling thread free.
        Observable.just(orderInfo)
                .observeOn(Schedulers.io())
                .subscribe(o -> {
                    PayTask alipay = new PayTask(activity);
                    String payResult1 = alipay.pay(orderInfo,true);

                    String aliResult = new AliPayResult(payResult1).getResultStatus();

                    // A null or empty status posts no event, so listeners hear nothing for that
                    // payment.
                    if (!StringUtil.isEmpty(aliResult)) {
                        switch (aliResult) {
                            case "9000"://支付成功
                                EventBus.getDefault().post(new PayEvent(AliPay.this, 0));
                                break;
                            case "6001"://支付取消
                                EventBus.getDefault().post(new PayEvent(AliPay.this, 2));
                                break;
                            case "4000"://支付失败
                            // Any status other than success or cancel, 4000 included, is reported
                            // as failure.
                            default:
                                EventBus.getDefault().post(new PayEvent(AliPay.this, 1));
                                break;
                        }
                    }
                });
    }

    private class AliPayResult {

        private String resultStatus;
        private String result;
        private String memo;

        public AliPayResult(String payResult) {
            if (payResult == null) {
                return;
            }
            String[] resultParams = payResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }

        /**
         * Returns the text between key={ and the last closing brace, so resultStatus={9000} gives
         * 9000.
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }

    }
}

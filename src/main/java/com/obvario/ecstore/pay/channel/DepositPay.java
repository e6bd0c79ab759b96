/*
 * Makes no external call: it reads errorcode from the response JSON and posts PayEvent 0 when that
 * code is 0, and 1 otherwise.
 */
package com.obvario.ecstore.pay.channel;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvario.ecstore.bean.Result;
import com.obvario.ecstore.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

public class DepositPay implements IPay {
    @Override
    public void doPay(final Activity activity, String payResult) {
        int errorcode = -1;
        // Input that is not valid JSON leaves errorcode non-zero and is reported as failure.
        if (JSONObject.isValid(payResult)) {
            // Parses into the shared Result type; only errorcode affects the outcome.
            Result result = JSON.parseObject(payResult, Result.class);
            errorcode = result.getErrorcode();
            String msg = result.getMsg();
        }

        if (errorcode == 0) {
            EventBus.getDefault().post(new PayEvent(this, 0));
        } else {
            EventBus.getDefault().post(new PayEvent(this, 1));
        }
    }
}

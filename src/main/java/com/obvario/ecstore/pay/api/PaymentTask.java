/*
 * Calls payment.pay.paycenter and turns its list array into PaymentInfo items in server order,
 * then passes the filtered list to the subclass's onComplete.
 */
package com.obvario.ecstore.pay.api;

import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.pay.model.PaymentInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the payment methods the app may offer; entries whose type the app cannot pay with are left
 * out (PaymentInfo.isSupport).
 */
public abstract class PaymentTask extends HttpTask {

    public PaymentTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod() {
        return "payment.pay.paycenter";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        ArrayList<PaymentInfo> paymentInfos = new ArrayList<>();
        JSONArray list = data.optJSONArray("list");
        // A missing list or a non-object entry is skipped rather than treated as a failure, so
        // onComplete always receives a list, which may be empty.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // The filter runs on the raw app_id, before any PaymentInfo is built for the
                // entry.
                if (item != null && PaymentInfo.isSupport(item.optString("app_id"))) {
                    paymentInfos.add(new PaymentInfo(item));
                }
            }
        }
        onComplete(paymentInfos);
    }

    public abstract void onComplete(ArrayList<PaymentInfo> paymentInfos);
}

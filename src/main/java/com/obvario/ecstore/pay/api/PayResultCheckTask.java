package com.obvario.ecstore.pay.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

/**
 * Asks the server whether a payment id (of an order, or of a recharge) has been paid; only the
 * server's "succ" status counts as paid.
 */
public abstract class PayResultCheckTask extends HttpTask {

    private String mPaymentId;
    private boolean mRecharge;

    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
    }

    public void setRecharge(boolean recharge) {
        mRecharge = recharge;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();
        cv.put("payment_id", mPaymentId);
        // Unless setRecharge(true) is called, the payment id is checked as an order payment
        // ("online").
        cv.put("pay_type", mRecharge ? "recharge" : "online");
        return cv;
    }

    @Override
    public String getMethod() {
        return "payment.pay.check";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // A missing status, or any value other than "succ", is reported as unpaid rather than as a
        // failure.
        onComplete("succ".equals(data.optString("status")));
    }

    public abstract void onComplete(boolean paySuccess);
}

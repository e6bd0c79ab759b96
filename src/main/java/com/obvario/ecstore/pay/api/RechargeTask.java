package com.obvario.ecstore.pay.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

/**
 * Creates a balance recharge of the chosen amount and hands back its payment id, which
 * PayInfoTask and PayResultCheckTask send on.
 */
public abstract class RechargeTask extends HttpTask {

    private int mAmount;

    public RechargeTask(Context context) {
        super(context);
    }

    public void setAmount(int amount) {
        mAmount = amount;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();
        // The amount goes out as an integer as given. Zero or negative values are not checked
        // here.
        cv.put("amount", mAmount);
        return cv;
    }

    @Override
    public String getMethod() {
        return "payment.deposit.create";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // An answer without payment_id still reaches onComplete and is not treated as a failure.
        onComplete(data.optString("payment_id"));
    }

    public abstract void onComplete(String paymentId);
}

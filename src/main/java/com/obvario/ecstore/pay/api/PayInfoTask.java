/*
 * Sends the payment id and the chosen method's type to payment.pay.do, then wraps the answer in a
 * PayInfo whose type is forced to that same method and adds the raw request string that the CMB or
 * CCB SDK needs; subclasses receive the result through onComplete.
 */
package com.obvario.ecstore.pay.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.pay.model.PayInfo;
import com.obvario.ecstore.pay.model.PaymentInfo;

import org.json.JSONObject;

/**
 * Asks the server to start paying a payment id with the chosen method and returns what that
 * method's SDK needs (PayHelper.pay reads PayInfo.type to pick the SDK).
 */
public abstract class PayInfoTask extends HttpTask {

    private String mPaymentId;
    private PaymentInfo mPaymentInfo;

    public PayInfoTask(Context context) {
        super(context);
    }

    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        mPaymentInfo = paymentInfo;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();
        cv.put("payment_id", mPaymentId);
        // setPaymentInfo must be called before the task starts, because the chosen method's type
        // is read here and again in onSuccess.
        cv.put("pay_app_id", mPaymentInfo.type);
        return cv;
    }

    @Override
    public String getMethod() {
        return "payment.pay.do";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        PayInfo payInfo = new PayInfo(data);
        payInfo.type = mPaymentInfo.type;
        // CMB takes its request from jsonRequestData and CCB from params; any other type gets
        // neither field set.
        if (PaymentInfo.TYPE_CMB_PAY.equals(payInfo.type)) {
            payInfo.CMBPayRequestData = data.optString("jsonRequestData");
        } else if (PaymentInfo.TYPE_CCB_PAY.equals(payInfo.type)) {
            payInfo.CCBPayRequestData = data.optString("params");
        }
        onComplete(payInfo);
    }

    public abstract void onComplete(PayInfo payInfo);
}

/*
 * Fetches the payment QR code for one deposit card. The caller sets the card number and its pay
 * password, getParams sends them, and onSuccess passes the returned QR code and pay code strings
 * to the subclass.
 */
package com.obvario.ecstore.depositcard.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

public abstract class DepositCardQRcodeTask extends HttpTask {
    public String number;
    public String payPassword;
    public DepositCardQRcodeTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod(){
        return "member.generalcard.getCardQrcode";
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("track",number);
        params.put("generalcard_paypassword",payPassword);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // When the response is null, no callback fires, so the subclass gets no result.
        if(data != null) {
            // optString returns an empty string rather than null for a missing key.
            getDepositCardQRCodeSuccess(data.optString("p_qrcode"), data.optString("p_paycode"));
        }
    }

    public abstract void getDepositCardQRCodeSuccess(String success, String typeStr);

}

/*
 * Sends an ICBC union pay request built from data.paymentMessage, after pointing the SDK's static
 * endpoint constants at the domains given in that message. Those static values remain set after
 * this call returns. The PaymentHelper finish flag is cleared before sending.
 */
package com.obvario.ecstore.pay.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.UnionPayReq;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.pay.bean.ICBCVO;
import com.obvario.ecstore.utils.JsonHelper;

public class ICBCPay implements IPay{

    @Override
    public void doPay(Activity activity, String payResult) {

        JSONObject result = JSONObject.parseObject(payResult);
        String paymentMessage = result.getJSONObject("data").getString("paymentMessage");
        PaymentHelper.getInstance().setPaymentFinish(false);

        ICBCVO icbcvo = JsonHelper.parseJson2Obj(paymentMessage, ICBCVO.class);

        String domain = icbcvo.getAppdomain();

        // An empty app domain leaves URL_APIP unchanged. Otherwise the value is made to end in
        // /api: host becomes host/api, and host/api is kept as is.
        if(!TextUtils.isEmpty(domain)) {
            if(domain.endsWith("/api")) {
                Constants.URL_APIP = icbcvo.getAppdomain();
            } else {
                Constants.URL_APIP = icbcvo.getAppdomain() + "/api";
            }
        }

        Constants.URL_EPAY = icbcvo.getH5domain();

        UnionPayReq req = new UnionPayReq();
        req.setAppId(icbcvo.getApp_id());
        req.setMsgId(icbcvo.getMsg_id());
        req.setFormat(icbcvo.getFormat());
        req.setCharset(icbcvo.getCharset());
        req.setSignType(icbcvo.getSign_type());
        req.setSign(icbcvo.getSign());
        req.setTimestamp(icbcvo.getTimestamp());
        req.setBizContent(icbcvo.getBiz_content());
        ICBCAPI.getInstance().sendReq(activity, req);
    }

}

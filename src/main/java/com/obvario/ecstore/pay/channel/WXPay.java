/*
 * Builds a WeChat PayReq from the fields in data.paymentMessage and hands it to the WeChat API.
 * Nothing here posts a PayEvent or touches PaymentHelper, and the method returns once the request
 * is sent without reporting a result.
 */
package com.obvario.ecstore.pay.channel;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvario.ecstore.pay.bean.WXPayResult;
import com.obvario.ecstore.utils.JsonHelper;

public class WXPay implements IPay{

    @Override
    public void doPay(Activity activity, String payStr) {
        JSONObject object = JSONObject.parseObject(payStr);

        // paymentMessage must be a JSON object here. It is serialised again and mapped onto
        // WXPayResult, whose getPackageX supplies the package value.
        WXPayResult wxPayResult = JsonHelper.parseJson2Obj(object.getJSONObject("data").getJSONObject("paymentMessage").toString(), WXPayResult.class);

        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");

        PayReq request = new PayReq();
        request.appId = wxPayResult.getAppid();
        request.nonceStr = wxPayResult.getNoncestr();
        request.partnerId = wxPayResult.getPartnerid();
        request.packageValue = wxPayResult.getPackageX();
        request.prepayId = wxPayResult.getPrepayid();
        request.timeStamp = wxPayResult.getTimestamp();
        request.sign = wxPayResult.getSign();
        api.sendReq(request);
    }



}

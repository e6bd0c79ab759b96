/*
 * Sends a CMB payment request built from data.paymentMessage. It posts no event itself, and it
 * clears the PaymentHelper finish flag without setting it again here.
 */
package com.obvario.ecstore.pay.channel;

import android.app.Activity;

import cmbapi.CMBApiFactory;
import cmbapi.CMBRequest;

import com.alibaba.fastjson.JSONObject;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.pay.PaymentHelper;

public class CMBPay implements IPay {

    @Override
    public void doPay(Activity activity, String payResult) {
        PaymentHelper.getInstance().setPaymentFinish(false);
        JSONObject jsonObject = JSONObject.parseObject(payResult);
        String payMsg = jsonObject.getJSONObject("data").getString("paymentMessage");
        // Turns JSON-escaped \/ back into / before the message is embedded in the request data.
        payMsg = payMsg.replace("\\/","/");
        CMBRequest cmbRequest = new CMBRequest();
        String params = "charset=utf-8&jsonRequestData=" + payMsg;
        cmbRequest.mRequestData = params;
        cmbRequest.mMethod = "pay";

        // A host starting with the fixed prefix uses the bank's own H5 endpoint; any other host
        // builds the endpoint from getHost2. Both branches set the same jump URL.
        if (Constant.getHost2().startsWith("http://www.shop.example/")){
            cmbRequest.mH5Url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
            cmbRequest.mCMBJumpUrl ="cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
        } else{
            cmbRequest.mH5Url = Constant.getHost2() + "netpayment/BaseHttp.dll?H5PayJsonSDK";
            cmbRequest.mCMBJumpUrl ="cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
        }
        CMBApiFactory.createCMBAPI(activity, "YOUR_CMB_APP_ID").sendReq(cmbRequest);
    }

}

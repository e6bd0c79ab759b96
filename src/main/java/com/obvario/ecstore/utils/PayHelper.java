/*
 * Starts an in-app payment through one of four SDKs chosen by PayInfo.type and turns SDK outcomes
 * into PayEvent posts on the default EventBus, with status 0 for success, 1 for failure and 2 for
 * cancel. The Alipay path runs the blocking PayTask on a new thread and passes the raw result
 * string back through a Handler bound to the thread that built this object, where AliPayResult
 * parses it. CMB results return through onActivityResult, which the hosting activity must forward
 * to the same instance. CCB results arrive in a listener. The WeChat branch only sends the request
 * and posts no event from here.
 */
package com.obvario.ecstore.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBRequest;
import cmbapi.CMBResponse;

import com.alipay.sdk.app.PayTask;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.pay.model.PayInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayHelper implements Handler.Callback {

    /**
     * Static and set to true after a CCB payment starts; this class never sets it back to false.
     */
    public static boolean CCB_FLAG = false;

    /**
     * Created in the field initializer, so it uses the Looper of the thread that constructs
     * PayHelper, and that thread must have one.
     */
    private Handler mHandler = new Handler(this);
    private static final int ALI_PAY_WHAT = 101;
    /**
     * Created on the first CMB payment and reused; onActivityResult ignores results while it is
     * still null.
     */
    private CMBApi mCMBApi;
    private String ccbParams;

    /**
     * 支付宝返回结果
     */
    private class AliPayResult {
        /**
         * Each parsed field stays null when the raw result is null or has no part starting with
         * its key.
         */
        private String resultStatus;
        private String result;
        private String memo;

        /**
         * The raw result is split on ';' and each part is read as key={value}.
         */
        public AliPayResult(String rawResult) {
            if (rawResult == null) {
                return;
            }
            String[] resultParams = rawResult.split(";");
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

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }

        /**
         * Returns the text between the first "key={" and the last "}", e.g. "resultStatus={9000}"
         * with key "resultStatus" gives "9000".
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Runs on the Handler's thread after the Alipay worker thread sends its result.
        if (message.what == ALI_PAY_WHAT) {
            AliPayResult payResult = new AliPayResult((String) message.obj);
            String resultCode = payResult.getResultStatus();
            // 0 成功，1 失败，2 取消
            int resultStatus = 1;
            // "9000" maps to success and "6001" to cancel. Any other code, as well as a null or
            // empty one, leaves the status at 1 (failure).
            if (!StringUtil.isEmpty(resultCode)) {
                switch (resultCode) {
                    case "9000":
                        resultStatus = 0;
                        break;
                    case "6001":
                        resultStatus = 2;
                        break;
                    default:
                        break;
                }
            }

            // The PayHelper itself is passed as the event's first argument.
            EventBus.getDefault().post(new PayEvent(this, resultStatus));
        }
        // Returning false lets the Handler continue with its own default handling.
        return false;
    }

    /**
     * 发起支付
     */
    public void pay(final Activity activity, final PayInfo payInfo) {
        // An unrecognised type leaves -1, so no SDK is called and no event is posted. A null type
        // throws NullPointerException from the string switch.
        int type = -1;
        switch (payInfo.type) {
            case "cmbpayApp":
                type = 2;
                break;
            case "alipayApp":
                type = 0;
                break;
            case "ccbpayApp":
                type = 3;
                break;
            case "wxpayApp":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and
                // the result goes back through mHandler.
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask task = new PayTask(activity);
                        Message message = new Message();
                        message.obj = task.pay(payInfo.sign, true);
                        message.what = ALI_PAY_WHAT;
                        mHandler.sendMessage(message);
                    }
                };
                Thread thread = new Thread(runnable);
                thread.start();
                break;
            case 1:
                // sendReq only hands off the request; the WeChat result is not received or posted
                // anywhere in this class.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                PayReq payReq = new PayReq();
                payReq.appId = payInfo.appId;
                payReq.nonceStr = payInfo.nonceStr;
                payReq.partnerId = payInfo.partnerId;
                payReq.packageValue = payInfo.packaged;
                payReq.prepayId = payInfo.prepayId;
                payReq.timeStamp = payInfo.timestamp;
                payReq.sign = payInfo.sign;
                wxApi.sendReq(payReq);
                break;
            case 2:
                CMBRequest request = new CMBRequest();
                // Only the request data comes from PayInfo; the method name, the H5 URL and the
                // jump URL are fixed.
                request.mRequestData = payInfo.CMBPayRequestData;
                request.mMethod = "pay";
                request.mH5Url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
                request.mCMBJumpUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";

                // Bound to the activity of the first CMB payment; later payments reuse it.
                if (mCMBApi == null) {
                    mCMBApi = CMBApiFactory.createCMBAPI(activity, "YOUR_CMB_APP_ID");
                }
                mCMBApi.sendReq(request);
                break;
            case 3:
                CcbPayPlatform ccbPayPlatform =  new CcbPayPlatform.Builder()
                        .setActivity(activity)//传入上下文对象
                        .setListener(new CcbPayResultListener() {
                            @Override
                            public void onSuccess(Map<String, String> map) {//成功响应
                                // Inside this anonymous listener `this` is the listener, not
                                // PayHelper, so the event's first argument differs from the other
                                // branches; only this success event carries the type string.
                                EventBus.getDefault().post(new PayEvent(this, 0, "ccbpayApp"));
                            }
                            @Override
                            public void onFailed(String msg) {//失败响应
                                // An exact match on this message means cancel; any other failure
                                // message is posted as status 1.
                                if (msg.equals("取消支付")) {
                                    EventBus.getDefault().post(new PayEvent(this, 2));
                                } else {
                                    EventBus.getDefault().post(new PayEvent(this, 1));
                                }
                            }
                        })
                        .setParams(payInfo.CCBPayRequestData)//支付参数
                        .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)//支付方式
                        .build();//创建平台对象
                ccbPayPlatform.pay();
                // Set after pay() returns, so it is already true for code that runs after this
                // method.
                CCB_FLAG = true;
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Only request code 3 is handled, and only after a CMB payment has created mCMBApi on this
        // instance.
        if (requestCode == 3) {
            if (mCMBApi != null) {
                // A result code of 0 is Activity.RESULT_CANCELED and is posted as a cancel without
                // asking the SDK.
                if (resultCode == 0) {
                    EventBus.getDefault().post(new PayEvent(this, 2));
                } else {
                    // The SDK decodes the returned intent. A response code of 0 is success and
                    // anything else is failure; here `this` is the CMBEventHandler.
                    mCMBApi.handleIntent(data, new CMBEventHandler() {
                        @Override
                        public void onResp(CMBResponse response) {
                            int state = 1;
                            if (response.mRespCode == 0) {
                                state = 0;
                            }
                            EventBus.getDefault().post(new PayEvent(this, state));
                        }
                    });
                }
            }
        }
    }
}

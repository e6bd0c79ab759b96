/*
 * Receives the ICBC pay SDK's result whenever this activity is launched or relaunched and passes
 * the intent to ICBCAPI, which calls back onErr or onResp on this handler. Each callback marks the
 * payment finished on the shared PaymentHelper, posts one PayEvent with a status code on the
 * default EventBus, and finishes the activity.
 */
package com.obvario.ecstore.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.IPayEventHandler;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.pay.PaymentHelper;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 处理支付后界面跳转
 */
public class PayResultHandler extends Activity implements IPayEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ICBCAPI.getInstance().handleIntent(getIntent(), this); //处理APP应答数据
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one the
        // activity was first created with.
        setIntent(intent);
        ICBCAPI.getInstance().handleIntent(intent, this); //处理APP应答数据
    }

    /**
     * 请求参数错误通知
     *
     * @param err 请求出错信息
     */
    @Override
    public void onErr(ReqErr err) {
        PaymentHelper.getInstance().setPaymentFinish(true);
        Log.i("paySDK", "onErr() ...... ");
        Timber.e("支付错误：" + err.getErrorType());
        EventBus.getDefault().post(new PayEvent(this, 1));
        this.finish();
    }

    /**
     * 请求结果通知
     *
     * @param resp 支付结果
     */
    @Override
    public void onResp(PayResp resp) {
        PaymentHelper.getInstance().setPaymentFinish(true);
        Log.i("paySDK", "onResp() ...... ");
        Timber.e("交易码：" + resp.getTranCode() + "\n交易信息：" + resp.getTranMsg() + "\n订单号：" + resp.getOrderNo());

        // 按交易码转成支付事件
        if ("4".equals(resp.getTranCode())) {
            // Tran code "4" posts status 2 and "1" posts status 0. Any other code, including null,
            // posts status 1, the same status onErr posts.
            EventBus.getDefault().post(new PayEvent(this, 2));
        } else if ("1".equals(resp.getTranCode())) {
            EventBus.getDefault().post(new PayEvent(this, 0));
        } else {
            EventBus.getDefault().post(new PayEvent(this, 1));
        }
        this.finish();
    }
}

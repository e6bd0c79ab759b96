// The WeChat SDK's callback activity (it must be <package>.wxapi.WXEntryActivity; missing from the
// first commit, written from WXLoginItem, which waits for an AuthEvent). WeChat opens it with the
// answer to a request; an accepted login (SendAuth) is passed on as AuthEvent with its code.
package com.obvario.ecstore.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvario.ecstore.event.AuthEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The app id WXLoginItem registers with. */
    private static final String WECHAT_SDK_KEY = "YOUR_WECHAT_APP_ID";

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, WECHAT_SDK_KEY);
        mApi.handleIntent(getIntent(), this);
        // No content view is set. The activity closes as soon as WeChat's answer has been handed
        // on.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps getIntent() in step with the answer now being handled, not the one the
        // activity was first opened with.
        setIntent(intent);
        // mApi is set in onCreate, which has always run before an existing instance receives a new
        // intent.
        mApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an accepted SendAuth answer posts an event. A cancelled or refused login, or any
        // other response type, posts nothing, so the side waiting for an AuthEvent gets no reply
        // for it.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new AuthEvent(this, AuthEvent.TYPE_WEIXIN, ((SendAuth.Resp) resp).code));
        }
    }
}

/*
 * A LinearLayout that runs WeChat login for a host fragment. A click on the wx_login child sends
 * an SDK authorization request and sets mAuthing. The resulting code arrives as an AuthEvent over
 * EventBus, which the view receives only while it is attached to a window. getToken exchanges the
 * code for a WeChat access token, and LoginWX passes the token ids to the app login service. That
 * reply either opens the phone-binding screen or posts a LoginSuccessEvent. setFragment must be
 * called before any click, because every step goes through mFragment.
 */
package com.obvario.ecstore.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.AuthEvent;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.login.bean.WXAccessTokenBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class WXLoginItem extends LinearLayout implements View.OnClickListener {
    private static final String WECHAT_SDK_KEY = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_SDK_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * The host fragment supplies the context, strings, lifecycle binding, loading and toast UI for
     * the whole flow.
     */
    BaseFragment mFragment;

    public void setFragment(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    public WXLoginItem(Context context) {
        super(context);
    }

    public WXLoginItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXLoginItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Button wx_login;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The click listener is set here because the inflated child views only exist once
        // inflation has finished.
        findViewById(R.id.wx_login).setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached; a view that is not on screen never handles an
        // AuthEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super stops delivery to a view that is being detached.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.wx_login) return;
        weixinLogin();
    }

    private void weixinLogin() {

        IWXAPI api = WXAPIFactory.createWXAPI(mFragment.getContext(), WECHAT_SDK_KEY);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = mFragment.getString(R.string.app_name) + "微信登录";

        // sendReq tells whether the request was handed to WeChat, and onAuthEvent acts only while
        // this flag is true.
        mAuthing = api.sendReq(req);
    }

    private boolean mAuthing;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {
        // Clearing the flag first means a second AuthEvent for the same request is ignored, so a
        // code is exchanged at most once.
        if (event.getType() == AuthEvent.TYPE_WEIXIN && mAuthing) {//收到授权
            mAuthing = false;
            getToken(event.getCode());
        }
    }

    public void getToken(String code) {
        // grant_type authorization_code makes the endpoint exchange the code from AuthEvent for an
        // access token.
        String url = Constant.getWxApiHost() + "sns/oauth2/access_token?appid=" + WECHAT_SDK_KEY + "&secret=" + WECHAT_SDK_SECRET + "&code=" + code + "&grant_type=authorization_code";
        // bindUntilEvent drops the call when the fragment is destroyed; the request runs on io and
        // the result on the main thread, since it touches UI.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getWXToken(url)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> LoginWX(bean), throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    mFragment.showToast(throwable.getMessage());
                });

    }

    private void LoginWX(WXAccessTokenBean tokenInfo) {
        RetrofitClient.getInstance().getNewApiService()
                .appLoginWX(tokenInfo.getUnionid(), tokenInfo.getOpenid(), WECHAT_SDK_KEY, tokenInfo.getAccess_token(), "0")
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A reply with needBind opens BindPhoneFragment carrying unionLoginId; any
                    // other reply posts its ut token as a LoginSuccessEvent.
                    if (bean != null && bean.getNeedBind()) {
                        Intent intent = LoginBaseActivity.getIntentWithFragment(mFragment.getActivity(), BindPhoneFragment.class);
                        intent.putExtra("unionLoginId", bean.getUnionLoginId());
                        mFragment.getActivity().startActivity(intent);
                    } else {
                        String ut = bean.getUt();
                        EventBus.getDefault().post(new LoginSuccessEvent(ut, mFragment));
                    }
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    mFragment.showToast(throwable.getMessage());
                });
    }
}

/*
 * Handles WeChat authorization login from a view placed inside a fragment's layout. Tapping the
 * login button sends an opensdk SendAuth request. The auth code comes back as an AuthEvent on
 * EventBus while the view is attached. That code is sent to the backend to ask whether the account
 * has a bound phone number. The answer either opens the bind-phone screen or posts a
 * LoginSuccessEvent. setFragment must be called before any click, because every step reads
 * context, activity, lifecycle binding and toasts from mFragment.
 */
package com.obvario.ecstore.features.login;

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
import com.obvario.ecstore.event.AuthEvent;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class WXLoginItem extends LinearLayout implements View.OnClickListener{

    Button wx_login;
    BaseFragment mFragment;
    public void setFragment(BaseFragment fragment) {
        mFragment = fragment;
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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The click listener is attached once the child views exist, so the login button id must
        // be present in this view's inflated layout.
        findViewById(R.id.wx_login).setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on the bus so the auth result can come back here while the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super keeps a detached view from receiving events and lets the bus
        // drop its reference to it.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login:
                weixinLogin();//微信登录
                break;
        }
    }

    /**
     * True only between a request that sendReq accepted and the first matching AuthEvent, so
     * unrelated or repeated auth events are ignored.
     */
    private boolean mAuthing;
    /**
     * 微信授权登录
     */
    private void weixinLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(mFragment.getContext(), "YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = mFragment.getString(R.string.app_name)+"微信登录";
        // sendReq returns false if the request is not handed to the WeChat app; in that case
        // mAuthing stays false and a later AuthEvent is ignored.
        mAuthing = api.sendReq(req);
    }

    /**
     * 微信授权
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {
        // The flag is cleared before the network call, so a second event carrying the same code
        // cannot start a second lookup.
        if (event.getType() == AuthEvent.TYPE_WEIXIN && mAuthing) {
            mAuthing = false;
            getWhetherBindPhone(event.getCode());//查询是否绑定手机号
        }
    }

    //查询微信第三方登录是否绑定手机号
    public void getWhetherBindPhone(String code) {
        // Runs on the io scheduler and delivers on the main thread; bindUntilEvent drops the
        // result once the fragment reaches DESTROY, so the callbacks do not touch a destroyed
        // fragment.
        RetrofitClient.getInstance().getApiService().whetherBindPhone(code,true)
                .map(new ResultTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bindPhoneBean -> {
                    // An unbound account goes to BindPhoneFragment with the server's user_flag so
                    // that screen can finish the binding; any other result counts as logged in.
                    if (bindPhoneBean != null && !bindPhoneBean.getBinded()) {
                        Intent intent = LoginBaseActivity.getIntentWithFragment(mFragment.getActivity(), BindPhoneFragment.class);
                        intent.putExtra("user_flag",bindPhoneBean.getUser_flag());
                        mFragment.getActivity().startActivity(intent);
                    } else {
                        String token = bindPhoneBean.getAccessToken();
                        // Concatenating with an empty string turns the numeric id into text, for
                        // example 42 becomes "42".
                        String userid = bindPhoneBean.getUser_id()+"";
                        EventBus.getDefault().post(new LoginSuccessEvent(token, userid));
                    }
                }, throwable -> {
                    // On failure the loading indicator is hidden and the error message is both
                    // logged and shown to the user.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    mFragment.showToast(throwable.getMessage());
                });
    }

    //获取微信第三方token
    public void getToken(String code) {
        // The code is the one-time authorization code from the auth event and is appended
        // unencoded as the last query parameter before grant_type.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code";
        RetrofitClient.getInstance().getApiService().getWXToken(url)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // On success the bind-phone screen is opened without any extras; the token
                    // response itself is not read.
                    Intent intent = LoginBaseActivity.getIntentWithFragment(mFragment.getActivity(), BindPhoneFragment.class);
                    mFragment.getActivity().startActivity(intent);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    mFragment.showToast(throwable.getMessage());
                });
    }
}

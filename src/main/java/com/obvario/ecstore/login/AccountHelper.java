/*
 * Holds the app's login session as one shared instance: the token, kept both in memory and in
 * shared preferences, plus in-memory user, member, cart and store data. doLoginIfNeed runs a
 * caller's handler at once when a token exists. Otherwise it stores the handler and opens either
 * one-tap login or the login screen. login later saves the new token, fetches user info and runs
 * that stored handler once. logout and emptyLoginData drop the token and the shared instance, so
 * the next getInstance starts from cleared preferences. Push alias binding and unbinding go
 * through the server and JPush.
 */
package com.obvario.ecstore.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.geetest.onelogin.OneLoginHelper;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.login.fragment.LoginFragment;
import com.obvario.ecstore.login.onekey.utils.OneLoginResult;
import com.obvario.ecstore.login.onekey.utils.OneLoginUtils;
import com.obvario.ecstore.mall.MallVO;
import com.obvario.ecstore.platform.cart.bean.Shopcart;
import com.obvario.ecstore.utils.CacheUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * 账户管理
 */
public class AccountHelper {

    /**
     * Shared instance; emptyLoginData sets it back to null so the next getInstance builds a fresh
     * one.
     */
    private static AccountHelper accountHelper;
    /**
     * Handler waiting for a login to finish; set by doLoginIfNeed, then run and cleared by login.
     */
    private OnLoginHandler loginHandler;
    /**
     * Helper from the latest one-tap login request, replaced on each new request.
     */
    private OneLoginUtils oneLoginUtils;

    /**
     * Callback handed to OneLoginUtils by doLoginIfNeed when one-tap login is started.
     */
    private final OneLoginResult oneLoginResult = new OneLoginResult() {
        @Override
        public void onResult(int i) {
            super.onResult(i);
            //一键登录结束后，横屏时恢复成竖屏显示
            Activity topActivity = App.getInstance().getTopActivity();
            // Only plain landscape is switched back; any other requested orientation is left as it
            // is.
            if (topActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onResult() {

        }
    };

    private UserInfoBean userInfo;     //用户信息
    private MemberInfoBean memberInfo; //会员信息
    private Shopcart shopcart;         //购物车产品信息
    /**
     * 当前选择的门店
     */
    private MallVO mallVO;
    /**
     * Null or empty means logged out; loaded from preferences in the constructor and replaced by
     * login.
     */
    private String token;
    private String marketsId;
    private String mallId;
    private MallVO mallIdBindMallVO;

    /**
     * Built lazily on first call; the second null check inside the class lock stops a thread that
     * waited on the lock from replacing an instance another thread just made.
     */
    public static AccountHelper getInstance() {
        if (accountHelper == null) {
            synchronized (AccountHelper.class) {
                if (accountHelper == null) {
                    accountHelper = new AccountHelper();
                }
            }
        }
        return accountHelper;
    }

    private AccountHelper() {
        //初始化数据 token和购物车
        token = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.token", "");
        shopcart = new Shopcart();
    }

    public boolean isLogin() {
        // TextUtils.isEmpty treats null as empty, so the null token left by emptyLoginData also
        // reads as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Stores a token from any login path; the user info request runs only when doLoginIfNeed left
     * a handler waiting, otherwise only the token is saved.
     */
    public void login(final SupportFragment fragment, String ut) {
        // Set first, so isLogin is already true while the user info request is in flight.
        this.token = ut;
        ShareInfo.getInstance().setClickCouponPopup(false);
        if (loginHandler != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("companyId", "2100001");
            RetrofitClient.getInstance().getNewApiService().getUserInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userInfoBean -> {
                                // Goes through getInstance rather than this, so if emptyLoginData
                                // ran meanwhile the info lands on the newly built instance.
                                getInstance().setUserInfo(userInfoBean);
                                CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.mobile", userInfoBean.getData().getUserInfo().getMobile());
                                CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.id", userInfoBean.getData().getUserInfo().getUserId());
                                // Checked again because a response to an earlier login call may
                                // already have run and cleared the handler.
                                if (loginHandler != null) {
                                    loginHandler.next(fragment);
                                    loginHandler = null;
                                }
                            },
                            throwable -> {
                                // A failed fetch still runs the handler, so the caller carries on
                                // after login without user info.
                                Timber.e(throwable, "同步失败");
                                if (loginHandler != null) {
                                    loginHandler.next(fragment);
                                    loginHandler = null;
                                }
                            });
        }
        // Saved whether or not a handler was waiting, and before the asynchronous request returns.
        CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.token", ut);
    }

    public void logout() {
        emptyLoginData();
        // 登出时，解绑别名
        unbundleAlias();
    }

    /**
     * 清除登录信息
     */
    public void emptyLoginData() {
        // Later getInstance callers get a new instance with empty user, member, cart and store
        // data; code still holding this instance keeps seeing them.
        accountHelper = null;
        // Cleared on this instance too, since callers may still hold a reference to it.
        token = null;
        CacheUtil.removePrefs(App.getInstance(), "com.obvario.user.token");
        CacheUtil.removePrefs(App.getInstance(), "com.obvario.user.id");
        CacheUtil.removePrefs(App.getInstance(), "tuanzhang_id");
        CacheUtil.removePrefs(App.getInstance(), "ziti_id");
        OneLoginUtils.init(App.getInstance());
    }

    public void unbundleAlias() {
        // Both outcomes are ignored, and logout does not wait for the request to finish.
        RetrofitClient.getInstance().getNewApiService().unbundleAlias(JPushInterface.getRegistrationID(App.getInstance().getApplicationContext()), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                            //unbundleAlias success
                        },
                        throwable -> {
                            //unbundleAlias failed
                        });
    }

    /** 极光别名绑定: the server names the alias of this device for the account; JPush keeps it. */
    public void bundleAlias() {
        // Application context captured once and reused inside the callback for setAlias.
        Context context = App.getInstance().getApplicationContext();
        RetrofitClient.getInstance().getNewApiService().bundleAlias(JPushInterface.getRegistrationID(context), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    // On an unsuccessful response or an error no alias is set and nothing is
                    // reported.
                    if (code.isSuccessful()) {
                        // The second argument is JPush's sequence number, which identifies this
                        // request in its alias callback.
                        JPushInterface.setAlias(context, 1, code.getData());
                    }
                }, throwable -> {
                });
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    public Shopcart getShopcart() {
        return shopcart;
    }

    public void setShopcart(Shopcart shopcart) {
        this.shopcart = shopcart;
    }

    public MallVO getMall() {
        return this.mallVO;
    }

    public void setMall(MallVO mall) {
        this.mallVO = mall;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Returns true only when a token already exists, after running the handler with a null
     * fragment; otherwise it returns false, keeps the handler for login to run, and starts a login
     * flow unless the login screen is already on top.
     */
    public boolean doLoginIfNeed(BaseFragment baseFragment, OnLoginHandler loginHandler) {
        boolean isLogin = isLogin();
        boolean isRequest = false;
        if (isLogin) {
            isRequest = true;
            if (loginHandler != null)
                loginHandler.next(null);
        } else {
            // Replaces any handler still waiting, so only the latest caller is resumed after
            // login.
            this.loginHandler = loginHandler;
            Activity activity = App.getInstance().getTopActivity();
            // The handler stays stored even though no new login screen is opened.
            if (activity instanceof LoginBaseActivity) {
                return isRequest;
            }
            // One-tap login is used only when the pre-fetched token is valid; otherwise the
            // regular login screen opens.
            if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                oneLoginUtils = new OneLoginUtils(activity, oneLoginResult);
                oneLoginUtils.requestToken(baseFragment);
            } else {
                // With no top activity nothing opens, but the handler remains stored.
                if (activity != null)
                    activity.startActivity(LoginBaseActivity.getIntentWithFragment(activity, LoginFragment.class));
            }
        }
        return isRequest;
    }

    public String getMarketsId() {
        return marketsId;
    }

    public void setMarketsId(String marketsId) {
        this.marketsId = marketsId;
    }

    /**
     * next receives the fragment passed to login, or null when the user was already logged in.
     */
    public interface OnLoginHandler {
        void next(SupportFragment fragment);
    }

    /** An OnLoginHandler written as doAfterLogin. */
    public abstract static class LoginCallBack implements OnLoginHandler {
        public abstract void doAfterLogin(SupportFragment fragment);

        @Override
        public void next(SupportFragment fragment) {
            doAfterLogin(fragment);
        }
    }

    /** An OnLoginHandler written as onAction. */
    public abstract static class OnAccountLoginHandler implements OnLoginHandler {
        public abstract void onAction(SupportFragment fragment);

        @Override
        public void next(SupportFragment fragment) {
            onAction(fragment);
        }
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public MallVO getMallIdBindMallVO() {
        return mallIdBindMallVO;
    }

    public void setMallIdBindMallVO(MallVO mallIdBindMallVO) {
        this.mallIdBindMallVO = mallIdBindMallVO;
    }

}

/*
 * Process-wide session state: the login token, the account info, the shopping cart, the tab bar
 * and the mall and market selections. The token is read from shared preferences when the singleton
 * is built, and isLogin is true only while the token is non-empty. doLoginIfNeed either runs the
 * caller's handler at once, or stores it and opens the login screen. login later saves the token
 * and, if a handler is waiting, fetches the account info and then calls that handler once. logout
 * drops the singleton, so the next getInstance builds a fresh helper from preferences.
 */
package com.obvario.ecstore.features;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.obvario.ecstore.base.App;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.features.bean.model.Shopcart;
import com.obvario.ecstore.features.bean.vo.MallVO;
import com.obvario.ecstore.features.bean.vo.TabBarVO;
import com.obvario.ecstore.features.login.LoginBaseActivity;
import com.obvario.ecstore.features.login.LoginFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.utils.CacheUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class AccountHelper {

    private static AccountHelper accountHelper;
    private String token;
    private Account accountInfo;
    private Shopcart shopcart;
    private TabBarVO tabBarVO;
    /**
     * Handler waiting for a login to finish. doLoginIfNeed sets it, and login calls and clears it.
     */
    private OnLoginHandler loginHandler;
    private MallVO mallVO;
    private String marketsId;//记录选中的商圈Id
    private String mallId;
    private MallVO mallIdBindMallVO;//根据商圈Id所查找出来的商家信息

    public interface OnLoginHandler {
        void next(SupportFragment fragment);
    }

    /**
     * Double-checked lazy creation. Because logout nulls the field, this call can build a new
     * instance after a logout.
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
        // When the preference key is absent, the token is empty and isLogin reports false.
        token = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.token", "");
        accountInfo = new Account();
        shopcart = new Shopcart();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * The token is set in memory before the account request starts, so isLogin is already true
     * when the handler runs. It is saved to preferences at the end whether or not a handler is
     * pending.
     */
    public void login(SupportFragment fragment, String token) {
        this.token = token;
        if (loginHandler != null) {
            // The request runs on the io scheduler and its callbacks run on the main thread. With
            // no pending handler, no account info is fetched.
            RetrofitClient.getInstance().getApiService()
                    .getAccountInfo()
                    .map(new ResultTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        getInstance().setAccount(result);
                        // The handler runs on success and on failure alike, then is cleared so it
                        // fires only once per login.
                        loginHandler.next(fragment);
                        loginHandler = null;
                    }, (e) -> {
                        Timber.e(e, "同步失败");
                        loginHandler.next(fragment);
                        loginHandler = null;
                    });
        }
        CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.token", token);
    }

    /**
     * Clears the static reference, the account and the token, and deletes the saved token and user
     * id. Callers that kept the old instance still see its cart and mall fields.
     */
    public void logout() {
        accountHelper = null;
        accountInfo = null;
        token = null;
        CacheUtil.removePrefs(App.getInstance(), "com.obvario.user.token");
        CacheUtil.removePrefs(App.getInstance(), "com.obvario.user.id");
    }

    public Account getAccount() {
        return accountInfo;
    }

    public void setAccount(Account account) {
        this.accountInfo = account;
    }

    public Shopcart getShopcart() {
        return shopcart;
    }

    public void setShopcart(Shopcart shopcart) {
        this.shopcart = shopcart;
    }

    public TabBarVO getTabBar() {
        return tabBarVO;
    }

    public void setTabBar(TabBarVO tabBarVO) {
        this.tabBarVO = tabBarVO;
    }

    public MallVO getMall() {
        return mallVO;
    }

    public void setMall(MallVO mallVO) {
        this.mallVO = mallVO;
    }

    public String getToken() {
        return token;
    }


    /**
     * Returns true only when already logged in, and then calls the handler at once with a null
     * fragment. Otherwise it stores the handler for login to call and returns false.
     */
    public boolean doLoginIfNeed(OnLoginHandler handler) {
        if (isLogin()) {
            if (handler != null)
                handler.next(null);
            return true;
        } else {
            loginHandler = handler;
            Activity activity = App.getInstance().getTopActivity();
            Log.v("vbvb", "22222==" + activity);
            // If the top activity is already the login activity, no second one is started, but the
            // handler is still stored.
            if (activity instanceof LoginBaseActivity) {
                return false;
            }
            activity.startActivity(LoginBaseActivity.getIntentWithFragment(activity, LoginFragment.class));
        }
        return false;
    }

    /**
     * Same as the other overload, except the handler receives the given fragment and the login
     * screen opens from that fragment's activity. The fragment must be attached to an activity.
     */
    public boolean doLoginIfNeed(SupportFragment fragment, OnLoginHandler handler) {
        if (isLogin()) {
            if (handler != null)
                handler.next(fragment);
            return true;
        } else {
            loginHandler = handler;
            Activity activity = fragment.getActivity();
            activity.startActivity(LoginBaseActivity.getIntentWithFragment(activity, LoginFragment.class));
        }
        return false;
    }


    public String getMarketsId() {
        return marketsId;
    }

    public void setMarketsId(String marketsId) {
        this.marketsId = marketsId;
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

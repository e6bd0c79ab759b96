// The login hub that AccountHelper.doLoginIfNeed and OneKeyLoginFragment open (missing from the
// first commit; written from its callers). It is the phone and password login of the live version
// (LoginPasswordFragment, with the WeChat item and the forgotten-password link), and it finishes a
// login that any login screen reports with LoginSuccessEvent: the token goes to AccountHelper
// (which then runs the pending action), the account's push alias is bound as OneKeyLoginFragment
// binds it, a UserEvent tells the app, and the login screens close.
package com.obvario.ecstore.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends LoginPasswordFragment {

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        AccountHelper.getInstance().login(this, event.getToken());
        bundleAlias(getActivity().getApplicationContext());
        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGIN));
        finishAllActivities(Activity.RESULT_OK);
    }

    /** 极光别名绑定: the server names the alias of this device for the account; JPush keeps it. */
    private static void bundleAlias(Context app) {
        RetrofitClient.getInstance().getNewApiService()
                .bundleAlias(JPushInterface.getRegistrationID(app), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    if (code.isSuccessful()) {
                        JPushInterface.setAlias(app, 1, code.getData());
                    }
                }, e -> {
                });
    }
}

// The login hub that AccountHelper.doLoginIfNeed and OneKeyLoginFragment open (missing from the
// first commit; written from its callers). It is the phone and password login of the live version
// (LoginPasswordFragment, with the WeChat item and the forgotten-password link), and it finishes a
// login that any login screen reports with LoginSuccessEvent: the token goes to AccountHelper
// (which then runs the pending action), the account's push alias is bound as OneKeyLoginFragment
// binds it, a UserEvent tells the app, and the login screens close.
package com.obvario.ecstore.login.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.obvario.ecstore.event.LoginSuccessEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Finishes a login reported by any login screen through LoginSuccessEvent. It stores the token,
 * binds the push alias, tells the app with a UserEvent and closes the login screens.
 */
public class LoginFragment extends LoginPasswordFragment {

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registering here rather than in onCreate means a LoginSuccessEvent posted before the
        // view first becomes visible is not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onLazyInitView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler finishes activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // The token is stored first, so the alias binding and the UserEvent listeners run against
        // the new login.
        AccountHelper.getInstance().login(this, event.getToken());
        AccountHelper.getInstance().bundleAlias();
        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGIN));
        finishAllActivities(Activity.RESULT_OK);
    }

}

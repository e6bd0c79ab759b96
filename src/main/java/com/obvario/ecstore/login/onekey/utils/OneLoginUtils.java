// One-key (carrier) login through Geetest OneLogin (missing from the first commit; written from its
// caller AccountHelper). AccountHelper uses it only when the SDK holds a valid pre-fetched carrier
// token: requestToken() then shows the one-key login page (OneKeyLoginFragment, whose button is the
// SDK's) and hands the end of the flow to the OneLoginResult.
package com.obvario.ecstore.login.onekey.utils;

import android.app.Activity;
import android.content.Context;

import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.login.fragment.OneKeyLoginFragment;

/**
 * Opens the one-key login page and reports to the OneLoginResult once the page has been started.
 */
public class OneLoginUtils {

    private final Activity mActivity;
    private final OneLoginResult mResult;

    public OneLoginUtils(Activity activity, OneLoginResult result) {
        mActivity = activity;
        mResult = result;
    }

    /**
     * Called after a logout to pre-fetch a carrier token for the next login. The OneLogin SDK
     * served here has no carrier to ask, so there is nothing to pre-fetch and the next login gate
     * falls back to the regular login screen.
     */
    public static void init(Context context) {
    }

    /** Shows the one-key login page on top of the current activity. */
    public void requestToken(BaseFragment fragment) {
        // Without an activity nothing is started, and the result is never reported.
        if (mActivity == null) {
            return;
        }
        // The fragment argument is not used; the page always runs in LoginBaseActivity.
        mActivity.startActivity(LoginBaseActivity.getIntentWithFragment(mActivity, OneKeyLoginFragment.class));
        // The result is reported as soon as the page is started, not when the login ends. A null
        // result is allowed.
        if (mResult != null) {
            mResult.onResult(0);
        }
    }
}

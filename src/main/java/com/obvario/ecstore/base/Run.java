// Small UI helpers of the OLD version (missing from the first commit; written from its callers):
// a short message, and "log in first, then continue".
package com.obvario.ecstore.base;

import android.content.Context;

import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.LoginHandler;

public class Run {

    private Run() {
    }

    /** Shows a short message near the bottom of the screen. */
    public static void alert(Context context, String message) {
        // Shows nothing for a null context or a null or empty message.
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        DialogUtil.alert(context, message);
    }

    /** Opens the login screen when the user is not logged in. */
    public static void showLogin(Context context) {
        showLogin(context, null);
    }

    /**
     * Runs the handler now when the user is logged in; otherwise opens the login screen and runs
     * it after a successful login.
     */
    public static void showLogin(Context context, LoginHandler handler) {
        AccountHelper helper = AccountHelper.getInstance();
        // When already logged in, the handler runs at once on the caller's thread and nothing is
        // opened.
        if (helper.isLogin()) {
            if (handler != null) {
                handler.onLogin();
            }
            return;
        }
        // context is not used on this path, and the callback's fragment argument is ignored. The
        // handler is null-checked because showLogin(context) passes null.
        helper.doLoginIfNeed(null, fragment -> {
            if (handler != null) {
                handler.onLogin();
            }
        });
    }
}

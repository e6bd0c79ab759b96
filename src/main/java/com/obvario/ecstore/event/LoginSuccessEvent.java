// Posted when a login screen got a token (missing from the first commit; written from its
// callers). The login hub (login.fragment.LoginFragment) finishes the login with it. The live
// screens pass the fragment the login happened on; the FEATURES screens pass the user id.
package com.obvario.ecstore.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Exactly one of userId and fragment is set, depending on the constructor used, and the other is
 * null. Receivers must check which one they got.
 */
public class LoginSuccessEvent {

    private final String token;
    private final String userId;
    private final SupportFragment fragment;

    public LoginSuccessEvent(String token, SupportFragment fragment) {
        this.token = token;
        this.userId = null;
        this.fragment = fragment;
    }

    public LoginSuccessEvent(String token, String userId) {
        this.token = token;
        this.userId = userId;
        this.fragment = null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public SupportFragment getFragment() {
        return fragment;
    }
}

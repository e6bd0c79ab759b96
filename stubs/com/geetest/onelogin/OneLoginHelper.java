// Stand-in for Geetest OneLogin (com.geetest.onelogin, not served by any registry): one-tap
// sign-in through the carrier. No carrier is reachable here, so no pre-fetched token is ever
// valid and the app falls back to its other sign-in pages; no auth page is ever shown.
package com.geetest.onelogin;

public final class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /** Always false: no carrier token can be fetched here. */
    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    /** Closes the one-tap auth page; the stand-in never opens one, so there is nothing to close. */
    public void dismissAuthActivity() {
    }
}

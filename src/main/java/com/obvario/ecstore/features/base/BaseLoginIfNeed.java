// FEATURES version helper (missing from the first commit; written from its callers): opens a web
// page in YJGWebFragment, after a login when the page needs one.
package com.obvario.ecstore.features.base;

import com.obvario.ecstore.features.AccountHelper;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A stateless singleton, created eagerly.
 */
public class BaseLoginIfNeed {

    private static final BaseLoginIfNeed sInstance = new BaseLoginIfNeed();

    private BaseLoginIfNeed() {
    }

    public static BaseLoginIfNeed getInstance() {
        return sInstance;
    }

    /** Starts the page from the fragment; with needLogin the user logs in first. */
    public void startWebPageIfLogin(String url, boolean needLogin, SupportFragment fragment) {
        // A null fragment is ignored without any message.
        if (fragment == null) {
            return;
        }
        if (needLogin) {
            // The start runs inside doLoginIfNeed's callback, so with needLogin nothing opens
            // unless that callback is called.
            AccountHelper.getInstance().doLoginIfNeed(fragment, f -> fragment.start(page(url)));
        } else {
            fragment.start(page(url));
        }
    }

    /** Like startWebPageIfLogin, but the page replaces the fragment on the stack. */
    public void startWithPopWebPageIfLogin(String url, boolean needLogin, SupportFragment fragment) {
        if (fragment == null) {
            return;
        }
        if (needLogin) {
            AccountHelper.getInstance().doLoginIfNeed(fragment, f -> fragment.startWithPop(page(url)));
        } else {
            fragment.startWithPop(page(url));
        }
    }

    /**
     * Each call builds a new page instance.
     */
    private static SupportFragment page(String url) {
        return new YJGWebFragment.Builder().setUrl(url).build();
    }
}

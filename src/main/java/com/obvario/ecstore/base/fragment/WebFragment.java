// Base of the OLD version's web pages (missing from the first commit; written from its subclass
// AppWebFragment): an AppBaseFragment showing a WebView (in the view ly_web_container) that opens
// the argument "com.lhx.WEB_URL", with a loading indicator until the page has loaded
// ("com.lhx.WEB_DISPLAY_INDICATOR", default true), a user-agent suffix, URL filtering and
// history-aware back.
package com.obvario.ecstore.base.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.obvario.ecstore.R;

public abstract class WebFragment extends AppBaseFragment {

    public static final String EXTRA_WEB_URL = "com.lhx.WEB_URL";
    public static final String EXTRA_WEB_DISPLAY_INDICATOR = "com.lhx.WEB_DISPLAY_INDICATOR";

    protected WebView mWebView;
    /** The URL the page was opened with. */
    protected String mOriginURL;
    /** Whether the loading indicator is still to be hidden when the page finishes. */
    protected boolean mShouldDisplayIndicator;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout webContainer = new FrameLayout(requireContext());
        webContainer.setId(R.id.ly_web_container);
        mWebView = new WebView(requireContext());
        webContainer.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(webContainer);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        String agent = getCustomUserAgent();
        if (agent != null && !agent.isEmpty()) {
            // Appended to the default agent after a space rather than replacing it.
            settings.setUserAgentString(settings.getUserAgentString() + " " + agent);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation, so shouldOpenURL false means the app
                // handled the URL. This is not called for loads started with loadUrl.
                return !shouldOpenURL(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished may fire several times; the flag in onPageFinish hides the
                // indicator only once.
                onPageFinish(url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles are applied only when a navigation bar is shown; null titles are
                // ignored.
                if (showNavigationBar() && title != null) {
                    setTitle(title);
                }
            }
        });

        mOriginURL = getExtraStringFromBundle(EXTRA_WEB_URL);
        // The indicator is on when the argument is absent.
        mShouldDisplayIndicator = getExtraBooleanFromBundle(EXTRA_WEB_DISPLAY_INDICATOR, true);
        if (mShouldDisplayIndicator) {
            setLoading(true);
        }
        // With no URL nothing loads, and an indicator turned on above stays shown until a later
        // setURL finishes a page.
        if (mOriginURL != null && !mOriginURL.isEmpty()) {
            setURL(mOriginURL);
        }
    }

    /** Loads the URL. */
    public void setURL(String url) {
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** Extra text for the user agent (null = none). */
    public String getCustomUserAgent() {
        return null;
    }

    /** Whether the web view may load the URL itself (false = the page handled it). */
    public boolean shouldOpenURL(WebView view, String url) {
        return true;
    }

    /** A page finished loading; hides the loading indicator. */
    protected void onPageFinish(String url) {
        if (mShouldDisplayIndicator) {
            mShouldDisplayIndicator = false;
            setLoading(false);
        }
    }

    /** Runs a script in the page. */
    public void evaluateJavascript(String script) {
        if (mWebView != null) {
            mWebView.evaluateJavascript(script, null);
        }
    }

    /** Goes back in the page's history, or leaves the page when there is none. */
    @Override
    public void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.back();
        }
    }

    /** steps < 0: leave the page at once; else go back that many history entries if possible. */
    @Override
    public void back(int steps) {
        // goBackOrForward takes a negative offset, e.g. steps 2 goes back two entries. When that
        // many entries do not exist, the page is left instead.
        if (steps >= 0 && mWebView != null && mWebView.canGoBackOrForward(-steps)) {
            mWebView.goBackOrForward(-steps);
        } else {
            super.back();
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Nulled after destroy, so setURL, evaluateJavascript and back afterwards do nothing
            // or leave the page.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}

// The app's web view: JavaScript and DOM storage enabled, insecure scripts and frames blocked,
// pages zoomed to fit (missing from the first commit; written from its callers, the H5 pages).
package com.obvario.ecstore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Every constructor ends in the three-argument one, so every instance gets these settings.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With both on, the page is laid out at its viewport width and then zoomed out to fit the
        // view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed content follows WebView's compatibility mode instead of being always allowed or
        // always blocked.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}

/*
 * Hosts H5WebFragment in AppBaseActivity with a url extra, then checks three things: the URL the
 * WebView loaded, the page's WebViewClient decision for an http link and a non-http link, and
 * postMessage with a JSON "browser" message. No backend is started, because Robolectric's WebView
 * shadow only records URLs.
 */
package com.obvario.ecstore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The web page: http(s) links stay in the page, other schemes do not, and the page's "browser" message opens a link outside. */
@RunWith(RobolectricTestRunner.class)
public class H5WebFragmentTest {

    private ActivityController<AppBaseActivity> controller;
    private AppBaseActivity activity;
    private H5WebFragment page;

    @Before
    public void setUp() {
        // The page reads this url extra and loads it on creation.
        Intent intent = AppBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), H5WebFragment.class)
                .putExtra("url", "https://www.shop.example/help.html");
        controller = Robolectric.buildActivity(AppBaseActivity.class, intent).setup();
        activity = controller.get();
        page = activity.findFragment(H5WebFragment.class);
    }

    @After
    public void tearDown() {
        // Ends the activity's lifecycle so the next test starts with a new one.
        controller.pause().stop().destroy();
    }

    @Test
    public void onlyWebLinksLoadInThePage() {
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow records the last URL passed to loadUrl.
        assertEquals("https://www.shop.example/help.html", shadowOf(webView).getLastLoadedUrl());
        // false lets the WebView load the http link itself.
        assertFalse(page.mWebViewClient.shouldOverrideUrlLoading(webView, "http://www.shop.example/a.html"));
        // true means the page handles the link, so the WebView does not load it.
        assertTrue(page.mWebViewClient.shouldOverrideUrlLoading(webView, "weixin://dl/business"));
    }

    @Test
    public void browserMessageOpensTheLinkOutside() {
        // The message's type selects the action, and data.link is the address to open.
        page.postMessage("{\"type\":\"browser\",\"data\":{\"link\":\"https://www.shop.example/out.html\"}}");
        // The intent is read from the application's started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_VIEW carrying the link as its data hands the address to an app outside the page.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.shop.example/out.html", started.getDataString());
    }
}

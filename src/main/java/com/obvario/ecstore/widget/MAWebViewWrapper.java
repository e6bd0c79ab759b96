// The app's web view as the page an AMap 3D map draws into (missing from the first commit; written
// from its caller, H5MapFragment, which hands it to AMapWrapper): wraps widget.MyWebView.
package com.obvario.ecstore.widget;

import com.amap.api.maps.IAMapWebView;

/**
 * Adapter for the map: each loadUrl goes straight to the wrapped MyWebView.
 */
public class MAWebViewWrapper implements IAMapWebView {

    private final MyWebView webView;

    public MAWebViewWrapper(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}

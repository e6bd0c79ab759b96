// Stand-in for the AMap 3D SDK (com.amap.api.maps, only the 2D map is served): the web view an
// AMapWrapper draws the map into. The app's widget.MAWebViewWrapper implements it around its
// WebView.
package com.amap.api.maps;

public interface IAMapWebView {
    void loadUrl(String url);
}

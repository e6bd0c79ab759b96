// Stand-in for the AMap 3D SDK (com.amap.api.maps, only the 2D map is served): a map shown in a
// web view. No map service is reachable here, so onCreate shows an empty page and the map is
// only a model (markers, camera). getMapAsyn hands the map to the listener on the main thread
// once onCreate has run; onDestroy drops it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapWrapper {
    static final String EMPTY_PAGE = "about:blank";

    private final Context context;
    private final IAMapWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMap map;
    private AMap.OnMapReadyListener pendingListener;

    public AMapWrapper(Context context, IAMapWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public Context getContext() {
        return context;
    }

    public void onCreate() {
        if (map != null) {
            return;
        }
        map = new AMap();
        if (webView != null) {
            webView.loadUrl(EMPTY_PAGE);
        }
        if (pendingListener != null) {
            deliver(pendingListener);
            pendingListener = null;
        }
    }

    public void getMapAsyn(AMap.OnMapReadyListener listener) {
        if (map == null) {
            pendingListener = listener;
        } else {
            deliver(listener);
        }
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        pendingListener = null;
        if (map != null) {
            map.clear();
            map = null;
        }
    }

    private void deliver(AMap.OnMapReadyListener listener) {
        final AMap ready = map;
        mainHandler.post(() -> {
            if (listener != null && map == ready) {
                listener.onMapReady(ready);
            }
        });
    }
}

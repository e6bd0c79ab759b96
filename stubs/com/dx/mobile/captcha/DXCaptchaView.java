// Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha, not served by any registry).
// The real view loads the slider puzzle from the captcha service; none is reachable here, so
// startToLoad reports DXCAPTCHA_LOAD_FAILED on the main thread. It never reports success by
// itself; only a test's own dispatchEvent call can.
package com.dx.mobile.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DXCaptchaView extends WebView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appId;
    private DXCaptchaListener listener;

    public DXCaptchaView(Context context) {
        super(context);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DXCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
        mainHandler.post(() -> dispatchEvent(DXCaptchaEvent.DXCAPTCHA_LOAD_FAILED,
                Collections.<String, String>emptyMap()));
    }

    /** Test hook: reports an event to the listener given to startToLoad. */
    public void dispatchEvent(DXCaptchaEvent event, Map<String, String> result) {
        if (listener != null) {
            listener.handleEvent(this, event, new HashMap<>(result));
        }
    }

    @Override
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        super.destroy();
    }
}

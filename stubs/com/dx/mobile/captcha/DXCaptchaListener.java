// Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha, not served by any registry):
// receives captcha events; on DXCAPTCHA_SUCCESS the map holds the "token".
package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> result);
}

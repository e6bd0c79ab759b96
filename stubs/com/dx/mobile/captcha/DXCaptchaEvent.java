// Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha, not served by any registry):
// the events a captcha view reports to its listener.
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_LOAD_SUCCESS,
    DXCAPTCHA_LOAD_FAILED,
    DXCAPTCHA_SHOW,
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAILED
}

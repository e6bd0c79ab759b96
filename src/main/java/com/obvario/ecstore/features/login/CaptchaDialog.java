/*
 * A dialog that hosts a DX captcha view and loads it with whatever listener was set before the
 * dialog was first shown. onCreate inflates the layout, finds the view and calls initView, which
 * initialises the view with the app key and starts loading with mListener. A later setListener
 * call does not reach an already loaded view. The view is destroyed when the dialog is detached
 * from its window.
 */
package com.obvario.ecstore.features.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;
import com.obvario.ecstore.R;

public class CaptchaDialog extends Dialog {
    DXCaptchaView dxCaptcha;

    public CaptchaDialog(Context context) {
        // Uses the platform Holo dialog theme without an action bar.
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_captcha);
        dxCaptcha = findViewById(R.id.cv_captcha);
        initView();
    }

    private void initView() {
        String captchaAppKey = "YOUR_DX_CAPTCHA_APP_ID";
        dxCaptcha.init(captchaAppKey);
        // mListener is read here, during onCreate, so it has to be set before the first show().
        dxCaptcha.startToLoad(mListener);
    }
    @Override
    public void show() {
        super.show();

    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tears the captcha view down when the dialog leaves the window, so each dialog instance
        // serves a single captcha run.
        dxCaptcha.destroy();     //当对话框消失时销毁验证控件
    }

    /**
     * Package-visible and set only through setListener; null if the caller never set one before
     * showing.
     */
    DXCaptchaListener mListener;

    public void setListener(DXCaptchaListener listener) {
        mListener = listener;
    }
}

/*
 * Dialog that hosts the captcha view from the dialog_captcha layout. It initializes and loads the
 * captcha when created, and destroys it when the dialog leaves the window.
 */
package com.obvario.ecstore.login.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;
import com.obvario.ecstore.R;

public class CaptchaDialog extends Dialog {

    /**
     * Assigned in onCreate and destroyed in onDetachedFromWindow.
     */
    DXCaptchaView dxCaptcha;
    /**
     * Read once in initView, so setListener must be called before the dialog is first shown; a
     * later call does not reach the captcha view.
     */
    DXCaptchaListener mListener;
    public CaptchaDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_captcha);
        dxCaptcha = (DXCaptchaView) findViewById(R.id.cv_captcha);
        initView();
    }

    private void initView() {
        dxCaptcha.init("YOUR_DX_CAPTCHA_APP_ID");
        dxCaptcha.startToLoad(mListener);
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the captcha view together with the dialog's window.
        dxCaptcha.destroy();
    }

    public void setListener(DXCaptchaListener listener){
        mListener = listener;
    }
}

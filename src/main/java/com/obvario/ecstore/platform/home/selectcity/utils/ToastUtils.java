/*
 * Shows short toasts through one shared Toast object, swapping its text so repeated calls reuse it
 * instead of creating new ones.
 */
package com.obvario.ecstore.platform.home.selectcity.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 封装的吐司
 */

public class ToastUtils {
    private static Context sContext;
    private static Toast sToast;

    /**
     * 使用前需先调用初始化
     */
    public static void init(Context context) {
        // Only the application context is kept, so no activity is held. show fails if init was
        // never called, because sContext stays null.
        sContext = context.getApplicationContext();
    }

    public static void show(int resId) {
        show(sContext.getString(resId));
    }

    public static void show(String message) {
        if (sToast == null) {
            sToast = Toast.makeText(sContext, message, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(message);
        }
        sToast.show();
    }

}

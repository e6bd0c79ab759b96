/*
 * Reads the sound and vibration switches from the "config" preferences and installs a JPush
 * default notification builder to match. Both switches default to true, so missing settings give
 * DEFAULT_ALL. The preferences are read only at call time, so the method must be called again
 * after a switch changes.
 */
package com.obvario.ecstore.utils;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.obvario.ecstore.R;

public class PushUtils {
    public static void setNoticeAndZD(Context context) {
        boolean mNoticeOn = context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("noice_state", true);
        boolean mZDState = context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("zd_state", true);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.app_icon;
        if (mZDState && !mNoticeOn) {// 震动
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
        } else if (mNoticeOn && !mZDState) {// 声音
            builder.notificationDefaults = Notification.DEFAULT_SOUND;
        } else if (mNoticeOn && mZDState) {// 全部
            builder.notificationDefaults = Notification.DEFAULT_ALL;
        } else {// 静音
            // With both switches off, only the lights default remains.
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;

        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}

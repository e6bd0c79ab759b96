// Stand-in for JPush (cn.jpush.android, not served by any registry): how pushed notifications
// look (default sound/vibration/lights flags and the status bar icon).
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {
    /** Notification.DEFAULT_* flags. */
    public int notificationDefaults = Notification.DEFAULT_ALL;
    /** Status bar icon resource; 0 means the app icon. */
    public int statusBarDrawable;

    private final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

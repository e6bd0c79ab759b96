// Stand-in for JPush (cn.jpush.android, not served by any registry). There is no push service
// here: the registration id is a stable id made locally from the package name, the alias and the
// notification builder are only kept in memory, and clearAllNotifications cancels the app's
// shown notifications.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class JPushInterface {
    private static String alias;
    private static BasicPushNotificationBuilder defaultBuilder;

    private JPushInterface() {
    }

    /** A stable, locally made id for this app install (same package, same id). */
    public static String getRegistrationID(Context context) {
        byte[] seed = ("jpush-local:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8);
        return "local" + UUID.nameUUIDFromBytes(seed).toString().replace("-", "").substring(0, 16);
    }

    /** Keeps the alias; the sequence number only tags the request in the real SDK. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** Stand-in only: the alias last set. */
    public static String getAlias() {
        return alias;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Stand-in only: the builder last set. */
    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
        return defaultBuilder;
    }
}

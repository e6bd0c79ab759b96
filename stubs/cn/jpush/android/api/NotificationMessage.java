// Stand-in for JPush (cn.jpush.android, not served by any registry): a shown push notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    /** JSON extras sent with the push. */
    public String notificationExtras;
}

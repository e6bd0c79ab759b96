/*
 * Handles JPush callbacks for the app's notifications. A tapped notification opens the message
 * centre fragment for a logged-in user and the login screen otherwise. processCustomMsg turns a
 * custom message bundle into a notification with its own RemoteViews layout: promotions get title,
 * text and a Glide-loaded image, other types only the text. Each one opens the message centre,
 * takes a fresh id from nocation_id and follows the sound and vibration switches in the config
 * preferences.
 */
package com.obvario.ecstore.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.messagecenter.fragment.MessageCenterFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends JPushMessageReceiver {

    /**
     * Incremented after each notify, so ids run 0, 1, 2 and so on within one receiver instance,
     * and a new notification is added instead of replacing the previous one.
     */
    private int nocation_id = 0;

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        if (AccountHelper.getInstance().isLogin()) {
            Intent intent = AppBaseActivity.getIntentWithFragment(context, MessageCenterFragment.class);
            // "setTwo" picked the tab of the old message centre activity; the message centre page
            // shows every category, so the extra is only carried along as its argument.
            int notifyType = 2;
            // NEW_TASK is required because the context here is not an Activity; CLEAR_TOP drops
            // any activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("setTwo", notifyType);
            context.startActivity(intent);
        } else {
            Run.showLogin(context, null);
        }
    }

    private void processCustomMsg(Context context, Bundle bundle) throws JSONException {
        //从bundle中取出推送消息的title  message extras
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        RemoteViews views;
        final RemoteViews finalViews;
        // Extras must be valid JSON or this constructor throws JSONException, which
        // processCustomMsg passes on to its caller.
        JSONObject jsonObject = new JSONObject(extras);
        String type = jsonObject.optString("message_type");
        // optString returns an empty string for a missing message_type, so equals cannot throw and
        // such messages fall through to the plain layout.
        if (type.equals("promotion")) {
            views = new RemoteViews(context.getPackageName(), R.layout.notice_item_2);
            views.setTextViewText(R.id.text, title);
            views.setTextViewText(R.id.info, message);
            finalViews = views;
            // Glide loads title_img in the background and onResourceReady puts the bitmap into
            // iv_detil of the same RemoteViews object; finalViews exists because the anonymous
            // class needs an effectively final reference.
            Glide.with(context).asBitmap().load(jsonObject.optString("title_img")).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    finalViews.setImageViewBitmap(R.id.iv_detil, resource);
                }
            });
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.notice_item_1);
            views.setTextViewText(R.id.text, message);
        }
        Intent intent = AppBaseActivity.getIntentWithFragment(context, MessageCenterFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the current time cut to an int, so successive notifications get
        // different codes and FLAG_UPDATE_CURRENT does not merge them into one shared
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setAutoCancel(true)
                .setTicker("示例商城") //第一次提示消息的时候显示在通知栏上
                .setContent(views)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis()) //设置通知时间
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.app_icon);//设置通知小ICON

        // Both switches default to true, so sound and vibration stay on until the config
        // preferences store false.
        boolean noiceState = getBooleanSharedPreferences(context, "config", "noice_state", true);
        if (noiceState) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            mBuilder.setSound(null);
        }
        boolean zdState = getBooleanSharedPreferences(context, "config", "zd_state", true);
        if (zdState) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            mBuilder.setVibrate(new long[]{0});
        }
        mNotificationManager.notify(nocation_id++, mBuilder.build());
    }

    /**
     * Reads a boolean from the named private preference file, returning value when the key is
     * absent.
     */
    private boolean getBooleanSharedPreferences(Context context, String name, String key, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, value);
    }
}

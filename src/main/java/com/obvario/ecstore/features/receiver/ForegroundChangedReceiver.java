/*
 * On each broadcast, logs the action, posts an AppEvent with code 0 on the default EventBus, calls
 * updateTime on the TimeUtils singleton and clears every JPush notification. No state is kept
 * between calls.
 */
package com.obvario.ecstore.features.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.obvario.ecstore.base.App;
import com.obvario.ecstore.event.AppEvent;
import com.obvario.ecstore.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ForegroundChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("ReceiverAction: " + intent.getAction());
        EventBus.getDefault().post(new AppEvent(App.getInstance(), 0));
        TimeUtils.getInstance().updateTime();
        // Clearing uses the application context, not the receiver's context argument.
        JPushInterface.clearAllNotifications(App.getInstance().getApplicationContext());
    }
}

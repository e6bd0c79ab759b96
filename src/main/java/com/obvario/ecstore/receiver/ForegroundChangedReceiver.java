/*
 * For any broadcast it receives, it logs the action, then posts an enter-foreground AppEvent built
 * with the App instance to the default EventBus, without checking the action.
 */
package com.obvario.ecstore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvario.ecstore.base.App;
import com.obvario.ecstore.event.AppEvent;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ForegroundChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Timber.i("ReceiverAction: " + intent.getAction());
        EventBus.getDefault().post(new AppEvent(App.getInstance(), AppEvent.TYPE_ENTER_FOREGROUND));
    }

}

/*
 * Logs the action of each broadcast it receives and does nothing else; it keeps no state and posts
 * no events.
 */
package com.obvario.ecstore.features.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

/**
 * 内部静态广播，用来监听app在退到后台时触发的回调
 */
public class BackgroundChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("ReceiverAction: " + intent.getAction());
    }
}

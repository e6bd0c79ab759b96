/*
 * Only logs the received intent's action through Timber; it posts no event and changes no state.
 */
package com.obvario.ecstore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class BackgroundChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("ReceiverAction: " + intent.getAction());
    }

}

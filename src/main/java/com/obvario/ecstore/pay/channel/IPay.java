/*
 * Channels implement this to start a payment from the response string.
 */
package com.obvario.ecstore.pay.channel;

import android.app.Activity;

public interface IPay {
    void doPay(Activity activity, String payResult);
}

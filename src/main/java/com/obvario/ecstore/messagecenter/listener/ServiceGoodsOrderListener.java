/*
 * Callback with one method, dismiss, which MyOrderFragment calls after sending an order card.
 */
package com.obvario.ecstore.messagecenter.listener;

public interface ServiceGoodsOrderListener {
    void dismiss();
}

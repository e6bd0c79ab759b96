// Stand-in for the CCB pay SDK (com.ccb.ccbnetpay, not served by any registry): the result
// callback of Platform.pay().
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {

    /** The bank answered; "SUCCESS" = "Y" in the map means paid. */
    void onSuccess(Map<String, String> responseMap);

    /** No payment; the message "取消支付" means the user cancelled. */
    void onFailed(String failedMessage);
}

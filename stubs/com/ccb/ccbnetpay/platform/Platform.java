// Stand-in for the CCB pay SDK (com.ccb.ccbnetpay, not served by any registry): a configured
// payment that pay() starts.
package com.ccb.ccbnetpay.platform;

public abstract class Platform {

    public enum PayStyle {
        /** Bank app when installed, otherwise the bank's web page. */
        APP_OR_H5_PAY
    }

    public abstract void pay();
}

// Stand-in for com.lxj.xpopup.interfaces.SimpleCallback (XPopup, not served by any registry): popup
// life-cycle callback; the app overrides onDismiss only.
package com.lxj.xpopup.interfaces;

public class SimpleCallback {
    /** Called after the popup has gone from the screen. */
    public void onDismiss() {
    }
}

// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup, not served by any registry): the settings that
// XPopup.Builder hands to a popup, read by the popups and by the app's PartShadowPopupView subclass.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public PopupPosition popupPosition;
    public boolean hasShadowBg = true;
    public boolean hasStatusBarShadow;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isCenterHorizontal;
    /** 0 means no limit. */
    public int maxHeight;
    public View atView;
    public SimpleCallback xPopupCallback;

    public View getAtView() {
        return atView;
    }
}

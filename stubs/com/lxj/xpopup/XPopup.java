// Stand-in for com.lxj.xpopup.XPopup (XPopup, not served by any registry), written from the app's
// callers: XPopup.Builder collects the settings and asCustom() hands them to a popup view.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final PopupInfo mPopupInfo = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder popupPosition(PopupPosition position) {
            mPopupInfo.popupPosition = position;
            return this;
        }

        /** Whether the dimming also covers the status bar. */
        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            mPopupInfo.hasStatusBarShadow = hasStatusBarShadow;
            return this;
        }

        /** Whether the background behind the popup is dimmed. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            mPopupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        /** The view an attached popup (PartShadowPopupView) opens next to. */
        public Builder atView(View atView) {
            mPopupInfo.atView = atView;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            mPopupInfo.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = mPopupInfo;
            return popupView;
        }
    }
}

/*
 * Bottom-anchored popup that only inflates its layout and closes on an outside tap, with no
 * listeners or logic of its own.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.obvario.ecstore.R;

import razerdp.basepopup.BasePopupWindow;

public class PlatformShopDetailsPopup extends BasePopupWindow {

    public PlatformShopDetailsPopup(Context context) {
        super(context);

        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_platform_shop_details);
    }
}

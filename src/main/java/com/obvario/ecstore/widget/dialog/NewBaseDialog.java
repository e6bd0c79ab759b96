// Base of the newer bottom dialogs (missing from the first commit; written from its subclass
// order.groupbuy.dialog.SelectShipperPointDialog): the same content/window hooks as BaseDialog
// (getContentView, onConfigure, showNavigationBar, mContext).
package com.obvario.ecstore.widget.dialog;

import android.content.Context;

/**
 * Adds nothing of its own. All hooks and behaviour come from BaseDialog.
 */
public abstract class NewBaseDialog extends BaseDialog {

    public NewBaseDialog(Context context) {
        super(context);
    }
}

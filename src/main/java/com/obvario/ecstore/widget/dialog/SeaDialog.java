// Base dialog of the OLD version (missing from the first commit; written from its callers, which
// add dismiss handlers to BaseDialog subclasses): any number of handlers hear the dialog's dismissal.
package com.obvario.ecstore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class SeaDialog extends Dialog implements DialogInterface.OnDismissListener {

    /** Hears the dialog's dismissal. */
    public interface OnDismissHandler {
        void onDismiss(DialogInterface dialog);
    }

    private final List<OnDismissHandler> mOnDismissHandlers = new ArrayList<>();

    public SeaDialog(Context context) {
        super(context);
        // The dialog is its own dismiss listener. Any later setOnDismissListener call replaces it,
        // and the handlers stop firing.
        setOnDismissListener(this);
    }

    public void addOnDismissHandler(OnDismissHandler handler) {
        mOnDismissHandlers.add(handler);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Iterates over a copy so a handler may add handlers without breaking the loop. Handlers
        // run in the order added, and a duplicate runs twice.
        for (OnDismissHandler handler : new ArrayList<>(mOnDismissHandlers)) {
            handler.onDismiss(dialog);
        }
    }
}

// The bottom dialog that asks for the pay password (missing from the first commit; written from its
// caller PaymentFragment, which creates it and expects it shown): it holds a PayPassView.
package com.obvario.ecstore.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Bottom dialog holding one PayPassView. The constructor already calls show(), so creating one
 * puts it on screen.
 */
public class PayPassDialog extends Dialog {

    private final PayPassView payViewPass;

    public PayPassDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        payViewPass = new PayPassView(context);
        setContentView(payViewPass);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    public PayPassView getPayViewPass() {
        return payViewPass;
    }
}

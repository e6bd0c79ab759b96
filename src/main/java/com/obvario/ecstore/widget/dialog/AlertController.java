// A message box with one or two buttons (missing from the first commit; written from its
// callers): buildAlert(context, message, buttons...), then a click listener that hears the
// button's index (in the order given), an optional red "destructive" button and a button colour.
package com.obvario.ecstore.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

public class AlertController {

    public interface OnItemClickListener {
        void onItemClick(AlertController controller, int index);
    }

    private static final int DESTRUCTIVE_COLOR = Color.parseColor("#FF101B");

    private final Context mContext;
    private final String mMessage;
    private final String[] mButtons;
    private OnItemClickListener mListener;
    /**
     * -1 means no button is drawn in red.
     */
    private int mDestructivePosition = -1;
    private Integer mButtonTextColor;
    private AlertDialog mDialog;

    private AlertController(Context context, String message, String[] buttons) {
        mContext = context;
        mMessage = message;
        // Null or no button names fall back to one default confirm button, so show always has a
        // button.
        mButtons = buttons == null || buttons.length == 0 ? new String[]{"确定"} : buttons;
    }

    public static AlertController buildAlert(Context context, String message, String... buttons) {
        return new AlertController(context, message, buttons);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** The button at this index is drawn in red. */
    public void setDestructivePosition(int position) {
        mDestructivePosition = position;
    }

    public void setButtonTextColor(int color) {
        mButtonTextColor = color;
    }

    public void show() {
        // Not cancelable, so only a button closes it, and the listener always hears which one.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(mMessage)
                .setCancelable(false);
        // Index 0 is the left (negative) button when there are two, else the only button.
        if (mButtons.length >= 2) {
            // Names after the second are never shown.
            builder.setNegativeButton(mButtons[0], (d, w) -> click(0));
            builder.setPositiveButton(mButtons[1], (d, w) -> click(1));
        } else {
            builder.setPositiveButton(mButtons[0], (d, w) -> click(0));
        }
        mDialog = builder.create();
        mDialog.show();
        // Buttons exist only once the dialog is shown, so colours are applied after show().
        // Settings changed later do not reach a dialog that is already showing.
        colour(mButtons.length >= 2 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE, 0);
        if (mButtons.length >= 2) {
            colour(DialogInterface.BUTTON_POSITIVE, 1);
        }
    }

    private void colour(int which, int index) {
        Button button = mDialog.getButton(which);
        if (button == null) {
            return;
        }
        // The destructive colour takes precedence over the general button colour.
        if (index == mDestructivePosition) {
            button.setTextColor(DESTRUCTIVE_COLOR);
        } else if (mButtonTextColor != null) {
            button.setTextColor(mButtonTextColor);
        }
    }

    /**
     * AlertDialog dismisses itself on these clicks, so the listener does not need to call dismiss.
     */
    private void click(int index) {
        if (mListener != null) {
            mListener.onItemClick(this, index);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}

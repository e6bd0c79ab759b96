// The app's full-screen-free loading dialog (missing from the first commit; written from
// DialogUtil): the YJG loading view on a transparent, undimmed window.
package com.obvario.ecstore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obvario.ecstore.widget.YJGLoadingView;

/**
 * A YJGLoadingView sits in a window with no title, a transparent background and no dimming, so
 * only the view shows over the screen.
 */
public class YJGLoadingDialog extends Dialog {

    public YJGLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WRAP_CONTENT makes the window take the view's own measured size.
        setContentView(new YJGLoadingView(getContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing the dim flag leaves the screen behind unchanged while loading.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}

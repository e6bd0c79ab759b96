/*
 * Shows a small centered dialog built from the integral_dialog layout on a white rounded
 * background. It is closed by its got_it button, by back, or by touching outside. onConfigure sets
 * cancel behaviour and window attributes, and getContentView builds the view. showNavigationBar
 * reports false.
 */
package com.obvario.ecstore.features.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class IntegralDialog extends BaseDialog {

    public IntegralDialog(Context context) {
        super(context);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Zero sets no animation resource, so the dialog appears and disappears without a window
        // animation.
        window.setWindowAnimations(0);
        WindowManager.LayoutParams wparams = window.getAttributes();
        wparams.gravity = Gravity.CENTER;
        // Wrap-content in both directions sizes the window to the inflated layout, centered on
        // screen.
        wparams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wparams);
    }

    @Override
    public View getContentView(AppBaseContainer appBaseContainer) {

        // The container is made transparent so only the rounded drawable behind the content is
        // visible.
        appBaseContainer.setBackgroundColor(Color.TRANSPARENT);
        // Passing false keeps the view unattached here, while the container still supplies its
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.integral_dialog,
                appBaseContainer, false);

        CornerBorderDrawable backgroundDrawable = new CornerBorderDrawable();
        // An 8dp radius converted to pixels for the current screen density.
        backgroundDrawable.setCornerRadius(SizeUtil.pxFormDip(8f, mContext));
        backgroundDrawable.setBackgroundColor(Color.WHITE);
        backgroundDrawable.attachView(view);

        view.findViewById(R.id.got_it).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }
}

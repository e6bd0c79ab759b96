/*
 * A centred tip dialog about card binding that closes from its own button or by a tap outside it.
 * onConfigure makes the dialog cancelable and turns off its window animation. It centres the
 * window and sizes it to its content. getContentView makes the surrounding container transparent,
 * inflates the tip layout and gives it a white background with rounded corners, so only the
 * rounded card is visible. The got_it view dismisses it.
 */
package com.obvario.ecstore.features.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class CardBindTipsDialog extends BaseDialog {
    public CardBindTipsDialog(Context context) {
        super(context);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // An animation resource of 0 means the window opens and closes with no animation.
        window.setWindowAnimations(0);

        // The attributes are read, changed and written back with setAttributes; changing the
        // returned object alone would not be applied to the window.
        WindowManager.LayoutParams p = window.getAttributes();

        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT in both directions lets the inflated layout decide the dialog size instead
        // of the window theme.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(p);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        // Cleared so that only the drawable attached below gives the dialog its shape and colour.
        container.setBackgroundColor(Color.TRANSPARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.bind_card_tip_dialog, container, false);

        CornerBorderDrawable drawable = new CornerBorderDrawable();
        // The 8 is in dip and is turned into pixels for this context before it is used as the
        // corner radius.
        drawable.setCornerRadius(SizeUtil.pxFormDip(8, mContext));
        drawable.setBackgroundColor(Color.WHITE);
        drawable.attachView(view);

        view.findViewById(R.id.got_it).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}

/*
 * Small centred dialog opened from the question button of the recharge dialog. It sizes to its
 * content, plays no window animation, and can be dismissed by touching outside or by its close
 * button. The content gets a bold title and a white background with 8dp rounded corners, drawn by
 * a CornerBorderDrawable.
 */
package com.obvario.ecstore.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class RechargeIntroDialog extends BaseDialog{

    public RechargeIntroDialog(Context context) {
        super(context);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams contentLayout) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Passing 0 sets no animation style, so the dialog appears without one.
        window.setWindowAnimations(0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        // Transparent container so only the rounded white drawable shows behind the content and
        // its corners stay visible.
        container.setBackgroundColor(Color.TRANSPARENT);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.recharge_intro_dialog, container, false);
        ((TextView) contentView.findViewById(R.id.title)).getPaint().setFakeBoldText(true);

        // The drawable is attached to the inflated content, giving it a white background with
        // corners rounded to 8dp converted to pixels.
        CornerBorderDrawable contentDrawable = new CornerBorderDrawable();
        contentDrawable.setCornerRadius(SizeUtil.pxFormDip(8, mContext));
        contentDrawable.setBackgroundColor(Color.WHITE);
        contentDrawable.attachView(contentView);

        // OnSingleClickListener wraps the close action; its only effect here is to dismiss this
        // dialog.
        contentView.findViewById(R.id.close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }
}

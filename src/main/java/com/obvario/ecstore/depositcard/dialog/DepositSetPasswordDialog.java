/*
 * Centered dialog shown when the server reports that no pay password is set; its one button opens
 * the password-setting web page at Constant.SET_PAY_PASSWORD_URL and then closes the dialog.
 */
package com.obvario.ecstore.depositcard.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class DepositSetPasswordDialog extends BaseDialog implements View.OnClickListener {
    public DepositSetPasswordDialog(Context context) {
        super(context);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams layoutParams) {
        // Unlike the card list sheet, this dialog keeps its default size and is only centered,
        // with its own animation style.
        window.setWindowAnimations(R.style.home_ad_animate);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        container.setBackgroundColor(Color.TRANSPARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.deposit_card_set_password_dialog, container, false);

        // The whole content view gets a white background with 5 dp rounding on all corners.
        CornerBorderDrawable headerDrawable = new CornerBorderDrawable();
        headerDrawable.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        headerDrawable.setCornerRadius(SizeUtil.pxFormDip(5, getContext()));
        headerDrawable.attachView(view);

        View goSetPay = view.findViewById(R.id.go_setting);
        goSetPay.setOnClickListener(this);

        // The go-setting button gets a red filled background with the same 5 dp radius.
        CornerBorderDrawable goSettingDrawable = new CornerBorderDrawable();
        goSettingDrawable.setBackgroundColor(getContext().getResources().getColor(R.color.red_FC3D46));
        goSettingDrawable.setCornerRadius(SizeUtil.pxFormDip(5, getContext()));
        goSettingDrawable.attachView(goSetPay);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_setting: {
                // Opens the web page first and then dismisses only this dialog; the card list
                // dialog that opened it is not closed here.
                AppWebFragment.open(getContext(), Constant.SET_PAY_PASSWORD_URL);
                dismiss();
                break;
            }
        }
    }
}

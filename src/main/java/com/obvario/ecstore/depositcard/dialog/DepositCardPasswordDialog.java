// Own class missing from the first commit (written from its callers DepositCardListViewFragment
// and DepositCardSelectDialog): asks for the pay password before a deposit card is shown or used,
// and hands the typed password to mCallBack when the user confirms.
package com.obvario.ecstore.depositcard.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

/**
 * Password prompt built entirely in code: a centred white rounded card with a title, a numeric
 * password field and cancel/confirm buttons. Set mCallBack before the user confirms, or the typed
 * password is dropped.
 */
public class DepositCardPasswordDialog extends BaseDialog {

    /** Gets the password once it has been typed and confirmed. */
    public interface InputFinishCallBack {
        void passwordInput(String password);
    }

    /**
     * Public and may stay null; confirm then only closes the dialog.
     */
    public InputFinishCallBack mCallBack;
    /**
     * Created in getContentView, which also creates the confirm button, so confirm always runs
     * after this field is set.
     */
    private EditText mPasswordView;

    public DepositCardPasswordDialog(Context context) {
        super(context);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        // Only the window gravity is changed, and setAttributes must be called again for the
        // edited attributes to take effect.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        // The container is made transparent so that only the rounded white layout below shows as
        // the dialog body.
        container.setBackgroundColor(Color.TRANSPARENT);
        Context context = container.getContext();
        // 20 dp converted to pixels, used as equal padding on all four sides of the card.
        int padding = SizeUtil.pxFormDip(20, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        // The drawable paints a white background with 5 dp corners on the layout it is attached
        // to.
        CornerBorderDrawable border = new CornerBorderDrawable();
        border.setBackgroundColor(Color.WHITE);
        border.setCornerRadius(SizeUtil.pxFormDip(5, context));
        border.attachView(layout);

        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        mPasswordView = new EditText(context);
        // Digits-only keyboard with masked input.
        mPasswordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps input at 6 characters; confirm still accepts any shorter non-empty entry.
        mPasswordView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mPasswordView.setGravity(Gravity.CENTER);
        layout.addView(mPasswordView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", Color.parseColor("#666666"));
        // Cancel closes without calling mCallBack.
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(context, "确定", Color.parseColor("#FC3D46"));
        confirm.setOnClickListener(v -> confirm());
        buttons.addView(cancel);
        buttons.addView(confirm);
        layout.addView(buttons);
        return layout;
    }

    /**
     * Builds one of the two bottom buttons; width 0 with weight 1 makes both buttons split the row
     * evenly.
     */
    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = SizeUtil.pxFormDip(12, context);
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /**
     * Empty input shows a toast and keeps the dialog open; otherwise the dialog is dismissed first
     * and the callback then gets the raw text.
     */
    private void confirm() {
        String password = mPasswordView.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.alert(getContext(), "请输入支付密码");
            return;
        }
        dismiss();
        if (mCallBack != null) {
            mCallBack.passwordInput(password);
        }
    }
}

/*
 * Shows a modal that appears when the user declines the privacy agreement. It offers two exits:
 * one button finishes the hosting fragment's activity, and the other swaps this dialog for a
 * PrivacyPolicyDialog. Callers must supply the fragment and the agree listener through the two
 * setters before the dialog is shown, because both click handlers pass them on or dereference
 * them. The dialog cannot be dismissed by touching outside it or by pressing back.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.features.launcher.LauncherFragment;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The dialog content is built in getContentView, and window placement is set in onConfigure.
 */
public class ViewAgreementDialog extends BaseDialog {

    StateButton stillDisagree;
    StateButton viewAgreement;
    TextView textCounter, title;
    /**
     * setFragment must be called before the refuse button is tapped, because that handler calls
     * getActivity() on it; it is also handed on to PrivacyPolicyDialog.
     */
    private SupportFragment mFragment;
    /**
     * This dialog never calls the listener; it only forwards it to PrivacyPolicyDialog.
     */
    LauncherFragment.launchOnClickListener listener;


    public ViewAgreementDialog(Context mContext) {
        super(mContext);
        // This context is later used to inflate the layout, convert dp to px and create the
        // follow-up PrivacyPolicyDialog.
        this.mContext = mContext;
        // onConfigure keeps both flags off, so the dialog stays non-cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        // Matches the constructor, so tapping outside or pressing back does not dismiss the
        // dialog without choosing either button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // An animation resource of 0 shows and hides the window without any transition.
        window.setWindowAnimations(0);

        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window is centered and wraps its content, so its size comes from the inflated
        // layout.
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }


    @Override
    public View getContentView(AppBaseContainer parent) {
        // The container is made transparent so that only the rounded white drawable attached to
        // the view shows as the dialog's background.
        parent.setBackgroundColor(Color.TRANSPARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.disagree_policy_dialog, parent, false);

        CornerBorderDrawable drawable = new CornerBorderDrawable();
        // The 8dp corner radius is converted to pixels for the current screen density.
        drawable.setCornerRadius(SizeUtil.pxFormDip(8.0f, mContext));
        drawable.setBackgroundColor(Color.WHITE);
        drawable.attachView(view);

        textCounter = view.findViewById(R.id.text_counter);
        title = view.findViewById(R.id.title);

        title.setText("请您仔细阅读相关协议政策内容");
        textCounter.setText("如果您不同意其中观点，很遗憾我们将无法为您提供服务");


        stillDisagree = view.findViewById(R.id.refuse);
        stillDisagree.setText("仍不同意");
        stillDisagree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed first and the host activity is then finished, so the
                // user cannot go on without agreeing.
                dismiss();
                ViewAgreementDialog.this.mFragment.getActivity().finish();

            }
        });


        viewAgreement = view.findViewById(R.id.agree);
        viewAgreement.setText("查看协议");
        viewAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // This dialog is replaced rather than stacked, and the same fragment and listener
                // go to the policy dialog so its agree result reaches the launcher.
                dismiss();
                PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(mContext);
                dialog.setFragment(mFragment);
                dialog.setMyOnClickListener(listener);
                dialog.show();

            }
        });

        return view;
    }

    public void setFragment(SupportFragment supportFragment) {
        this.mFragment = supportFragment;
    }

    
    /**
     * 设置点击了同意
     */
    public void setMyOnClickListener(LauncherFragment.launchOnClickListener listener) {
        // The listener is only stored here; it takes effect when the view-agreement button creates
        // the policy dialog.
        this.listener = listener;
    }


}

/*
 * Shows and dismisses app-wide loading dialogs through static methods, and shows styled toast
 * messages. Two static slots each hold at most one dialog: a delayed LoadingDialog and a
 * YJGLoadingDialog. The short show and dismiss methods both use the YJG slot. Show methods skip
 * creating a dialog while the slot's dialog is visible, and dismissal empties the slot for the
 * next show.
 */
package com.obvario.ecstore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.obvario.ecstore.widget.dialog.LoadingDialog;
import com.obvario.ecstore.widget.dialog.YJGLoadingDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

/**
 * 提示框工具类
 */
public class DialogUtil {
    private static LoadingDialog mLoadingDialog;
    private static YJGLoadingDialog sYJGLoadingDialog;

    /**
     * Shows the YJG dialog as non-cancelable with no cancel listener; pair it with
     * dismissLoadingDialog, which clears the same slot.
     */
    public static void showLoadingDialog(Context context) {
        showYJGLoadingDialog(context);
    }

    public static void dismissLoadingDialog() {
        dismissYJGLoadingDialog();
    }

    public static boolean isShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * 提示框
     *
     * @param context 上下文对象
     * @param message 提示文字
     */
    public static void alert(Context context, CharSequence message) {
        Toast toast = ToastUtil.getToast(context);
        // The 150dp offset is converted to pixels, so the toast sits at the same physical height
        // above the bottom on every screen density.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SizeUtil.pxFormDip(150, context));


        TextView mShadowText = new TextView(context);
        CornerBorderDrawable.setDrawable(mShadowText, 8, Color.BLACK);
        mShadowText.setText(message);
        mShadowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mShadowText.setTextColor(0xFFFFFFFF);
        mShadowText.setGravity(Gravity.CENTER);

        //设置padding
        int padding = SizeUtil.pxFormDip(10, context);
        mShadowText.setPadding(padding, padding, padding, padding);

        // The toast from ToastUtil takes this TextView as its whole view, so the rounded black box
        // built above is all the user sees.
        toast.setView(mShadowText);
        toast.show();
    }

    /**
     * 显示loading对话框
     */
    public static void showLoadingDialog(Context context, long delayMills, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        // While a delayed dialog is visible, a second call returns here, so no second dialog is
        // stacked and the shown dialog's cancel settings stay as they are.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        if (context == null) {
            return;
        }
        mLoadingDialog = new LoadingDialog(context, delayMills);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnCancelListener(cancelListener);
        mLoadingDialog.show();
    }

    public static void showYJGLoadingDialog(Context context) {
        showLoadingDialog(context, false, null);
    }

    public static boolean isYJGShowing() {
        return sYJGLoadingDialog != null && sYJGLoadingDialog.isShowing();
    }

    /**
     * 显示YJG loading对话框
     */
    public static void showLoadingDialog(Context context, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        if (sYJGLoadingDialog != null && sYJGLoadingDialog.isShowing()) {
            return;
        }
        // A new dialog replaces any hidden one still in the slot, such as one the user cancelled
        // that dismissYJGLoadingDialog never cleared.
        sYJGLoadingDialog = new YJGLoadingDialog(context);
        sYJGLoadingDialog.setCancelable(cancelable);
        sYJGLoadingDialog.setCanceledOnTouchOutside(false);
        sYJGLoadingDialog.setOnCancelListener(cancelListener);
        sYJGLoadingDialog.show();
    }

    public static void dismissYJGLoadingDialog() {
        if (sYJGLoadingDialog != null) {
            if (sYJGLoadingDialog.isShowing()) {
                // If the dialog's context resolves to an activity that is finishing or destroyed,
                // the method returns without dismissing or emptying the slot. This avoids
                // dismissing on a window that is being torn down. isDestroyed is only called from
                // API 17 on.
                Activity activity = ContextUtil.getActivity(sYJGLoadingDialog.getContext());
                if (null != activity) {
                    if (activity.isFinishing()) {
                        return;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                            activity.isDestroyed()) {
                        return;
                    }
                }

                sYJGLoadingDialog.dismiss();
            }
            // Also reached when the dialog was already hidden, for example after a user cancel.
            sYJGLoadingDialog = null;
        }
    }


}

// A small loading dialog whose spinner appears only after a delay, so quick requests do not
// flash it (missing from the first commit; written from DialogUtil).
package com.obvario.ecstore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.drawable.LoadingDrawable;

/**
 * onStart posts mReveal to the main looper after mDelayMillis, and onStop removes it. A dialog
 * shown and closed within the delay therefore never makes its rounded box visible and never starts
 * the spinner.
 */
public class LoadingDialog extends Dialog {

    private final long mDelayMillis;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FrameLayout mContent;
    private LoadingDrawable mDrawable;
    /**
     * mContent stays null until onCreate has run. mDrawable is set in that same onCreate, so once
     * mContent is non-null, mDrawable can be started.
     */
    private final Runnable mReveal = () -> {
        if (mContent != null) {
            mContent.setVisibility(View.VISIBLE);
            mDrawable.start();
        }
    };

    public LoadingDialog(Context context, long delayMillis) {
        super(context);
        // Negative delays clamp to 0. For example, -500 becomes 0, so the content starts visible
        // and the posted reveal runs at once.
        mDelayMillis = Math.max(0, delayMillis);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int size = SizeUtil.pxFormDip(70, context);
        mContent = new FrameLayout(context);
        CornerBorderDrawable.setDrawable(mContent, SizeUtil.pxFormDip(8, context), 0x99000000);
        ImageView spinner = new ImageView(context);
        mDrawable = new LoadingDrawable(context);
        spinner.setImageDrawable(mDrawable);
        int inner = SizeUtil.pxFormDip(30, context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(inner, inner);
        lp.gravity = android.view.Gravity.CENTER;
        mContent.addView(spinner, lp);
        // With a delay, the box is INVISIBLE rather than GONE, so it still takes its size in the
        // window while hidden.
        mContent.setVisibility(mDelayMillis > 0 ? View.INVISIBLE : View.VISIBLE);
        setContentView(mContent, new FrameLayout.LayoutParams(size, size));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent window background and the cleared dim leave the 0x99000000 rounded
            // box as the only thing drawn over the screen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This posts again on every start. Any post still pending is removed in onStop.
        mHandler.postDelayed(mReveal, mDelayMillis);
    }

    @Override
    protected void onStop() {
        // The pending reveal is removed before the drawable stops, so a late reveal cannot restart
        // the spinner after the dialog has stopped.
        mHandler.removeCallbacks(mReveal);
        if (mDrawable != null) {
            mDrawable.stop();
        }
        super.onStop();
    }
}

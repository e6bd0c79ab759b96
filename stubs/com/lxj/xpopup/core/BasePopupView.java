// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup, not served by any registry), written from
// the app's callers. The popup is itself a full-screen FrameLayout; show() puts it in a transparent,
// full-screen Dialog (so ShadowDialog sees it), runs the show animation once it is laid out, and
// dismiss() animates out and closes the Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.ShadowBgAnimator;

public abstract class BasePopupView extends FrameLayout {
    protected static final long ANIMATION_DURATION = ShadowBgAnimator.DURATION;

    /** Set by XPopup.Builder.asCustom; a default one is made when shown without a builder. */
    public PopupInfo popupInfo;
    protected ShadowBgAnimator shadowBgAnimator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopupDialog mDialog;
    private boolean mDismissing;
    private boolean mDownOutside;
    private final Runnable mFinishDismiss = this::finishDismiss;

    public BasePopupView(Context context) {
        super(context);
        shadowBgAnimator = new ShadowBgAnimator(this);
    }

    /** Layout of the popup's own content. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return popupInfo != null ? popupInfo.maxHeight : 0;
    }

    /** Content width in px; 0 lets the popup decide. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Content height in px; 0 lets the popup decide. */
    protected int getPopupHeight() {
        return 0;
    }

    /** The container holding the implementation layout. */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    /** The inflated implementation layout. */
    public View getPopupImplView() {
        View content = getPopupContentView();
        return content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : null;
    }

    /** Positions the content once the popup is laid out; called before the show animation. */
    protected void onPopupLaidOut() {
    }

    protected void doShowAnimation() {
        if (popupInfo.hasShadowBg) {
            shadowBgAnimator.animateShow();
        }
    }

    protected void doDismissAnimation() {
        if (popupInfo.hasShadowBg) {
            shadowBgAnimator.animateDismiss();
        }
    }

    /** Whether the point (in this view's coordinates) lies on the popup's content. */
    protected boolean isInsideContent(float x, float y) {
        View content = getPopupContentView();
        return content != null && x >= content.getLeft() && x < content.getRight()
                && y >= content.getTop() && y < content.getBottom();
    }

    public BasePopupView show() {
        if (mDialog != null && mDialog.isShowing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mHandler.removeCallbacks(mFinishDismiss);
        mDismissing = false;
        setBackgroundColor(Color.TRANSPARENT);
        mDialog = new PopupDialog(getContext());
        mDialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onPopupLaidOut();
                doShowAnimation();
            }
        });
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog == null || !mDialog.isShowing() || mDismissing) {
            return;
        }
        mDismissing = true;
        doDismissAnimation();
        mHandler.postDelayed(mFinishDismiss, ANIMATION_DURATION);
    }

    private void finishDismiss() {
        mDismissing = false;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches the content did not take arrive here.
        boolean outside = !isInsideContent(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownOutside = outside;
                break;
            case MotionEvent.ACTION_UP:
                if (mDownOutside && outside && popupInfo != null && popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
                mDownOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownOutside = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** Transparent full-screen dialog the popup lives in; back goes through dismiss(). */
    private final class PopupDialog extends Dialog {
        PopupDialog(Context context) {
            // Not a floating theme, so the window fills the screen; no title, transparent, no dim.
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        @Override
        public void onBackPressed() {
            if (popupInfo == null || popupInfo.isDismissOnBackPressed) {
                BasePopupView.this.dismiss();
            }
        }
    }
}

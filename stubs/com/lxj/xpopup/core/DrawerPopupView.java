// Stand-in for com.lxj.xpopup.core.DrawerPopupView (XPopup, not served by any registry), written from
// the app's callers: a full-height drawer holding getImplLayoutId(), inflated in the constructor (so
// subclasses find their views right after super()), sliding in from the left or, with
// PopupPosition.Right, from the right over a dimmed background.
package com.lxj.xpopup.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class DrawerPopupView extends BasePopupView {
    private final FrameLayout mDrawerContainer;

    public DrawerPopupView(Context context) {
        super(context);
        mDrawerContainer = new FrameLayout(context);
        mDrawerContainer.setClickable(true);
        addView(mDrawerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            View impl = LayoutInflater.from(context).inflate(layoutId, mDrawerContainer, false);
            mDrawerContainer.addView(impl);
            // The drawer takes the implementation's own width (and full height).
            mDrawerContainer.getLayoutParams().width = impl.getLayoutParams().width;
        }
    }

    private boolean fromRight() {
        return popupInfo != null && popupInfo.popupPosition == PopupPosition.Right;
    }

    @Override
    protected void onPopupLaidOut() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mDrawerContainer.getLayoutParams();
        lp.gravity = fromRight() ? Gravity.END : Gravity.START;
        // Without a status-bar shadow the drawer starts below the status bar.
        int top = popupInfo.hasStatusBarShadow ? 0 : statusBarHeight();
        lp.topMargin = top;
        mDrawerContainer.setLayoutParams(lp);
    }

    @Override
    protected void doShowAnimation() {
        super.doShowAnimation();
        int width = mDrawerContainer.getWidth() > 0 ? mDrawerContainer.getWidth() : getWidth();
        mDrawerContainer.setTranslationX(fromRight() ? width : -width);
        mDrawerContainer.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
    }

    @Override
    protected void doDismissAnimation() {
        super.doDismissAnimation();
        int width = mDrawerContainer.getWidth();
        mDrawerContainer.animate().translationX(fromRight() ? width : -width)
                .setDuration(ANIMATION_DURATION).start();
    }

    @Override
    protected boolean isInsideContent(float x, float y) {
        return x >= mDrawerContainer.getLeft() && x < mDrawerContainer.getRight()
                && y >= mDrawerContainer.getTop() && y < mDrawerContainer.getBottom();
    }

    private int statusBarHeight() {
        Resources res = getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

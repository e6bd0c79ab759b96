// Stand-in for com.lxj.xpopup.impl.PartShadowPopupView (XPopup, not served by any registry), written
// from the app's callers (one subclass overrides doAttach and reads the fields below). The content
// container (attachPopupContainer) holds getImplLayoutId(), inflated in the constructor; doAttach()
// places it below the atView (or above it when the atView sits in the lower half) and only that part
// of the screen is dimmed.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.widget.PartShadowContainer;

public abstract class PartShadowPopupView extends BasePopupView {
    protected PartShadowContainer attachPopupContainer;
    /** Whether the content opened above the atView. */
    protected boolean isShowUp;
    /** Extra gap between the atView and the content, in px. */
    protected int defaultOffsetY = 0;

    public PartShadowPopupView(Context context) {
        super(context);
        attachPopupContainer = new PartShadowContainer(context);
        addView(attachPopupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            attachPopupContainer.addView(
                    LayoutInflater.from(context).inflate(layoutId, attachPopupContainer, false));
        }
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer;
    }

    @Override
    protected void onPopupLaidOut() {
        doAttach();
    }

    /** Positions the container next to popupInfo.getAtView(); subclasses may place it their own way. */
    protected void doAttach() {
        View atView = popupInfo.getAtView();
        if (atView == null) {
            throw new IllegalArgumentException("atView must not be null for PartShadowPopupView");
        }
        shadowBgAnimator.targetView = getPopupContentView();
        int[] loc = new int[2];
        atView.getLocationOnScreen(loc);
        int[] own = new int[2];
        getLocationOnScreen(own);
        Rect rect = new Rect(loc[0], loc[1] - own[1], loc[0] + atView.getMeasuredWidth(),
                loc[1] - own[1] + atView.getMeasuredHeight());

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) attachPopupContainer.getLayoutParams();
        params.width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        View impl = getPopupImplView();
        FrameLayout.LayoutParams implParams = impl != null ? (FrameLayout.LayoutParams) impl.getLayoutParams() : null;
        boolean below = popupInfo.popupPosition == PopupPosition.Bottom
                || (popupInfo.popupPosition != PopupPosition.Top && rect.centerY() <= getMeasuredHeight() / 2);
        if (below) {
            // The container fills the screen below the atView; the content hangs from its top.
            isShowUp = false;
            params.topMargin = rect.bottom + defaultOffsetY;
            params.height = getPopupHeight() > 0 ? getPopupHeight()
                    : Math.max(0, getMeasuredHeight() - params.topMargin);
            if (implParams != null) {
                implParams.gravity = Gravity.TOP;
            }
        } else {
            // The container fills the screen above the atView; the content sits on its bottom.
            isShowUp = true;
            params.topMargin = -defaultOffsetY;
            params.height = rect.top;
            if (implParams != null) {
                implParams.gravity = Gravity.BOTTOM;
            }
        }
        if (impl != null && getMaxHeight() > 0) {
            implParams.height = Math.min(impl.getMeasuredHeight(), getMaxHeight());
        }
        if (impl != null) {
            impl.setLayoutParams(implParams);
        }
        attachPopupContainer.setLayoutParams(params);
        attachPopupContainer.setOnClickOutsideListener(() -> {
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
    }
}

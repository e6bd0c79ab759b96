// Stand-in for com.lxj.xpopup.widget.PartShadowContainer (XPopup, not served by any registry): the
// FrameLayout holding a PartShadowPopupView's content; a tap on it outside its first child is reported
// as a click outside.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.OnClickOutsideListener;

public class PartShadowContainer extends FrameLayout {
    private OnClickOutsideListener mOnClickOutsideListener;
    private boolean mDownOutside;

    public PartShadowContainer(Context context) {
        super(context);
    }

    public void setOnClickOutsideListener(OnClickOutsideListener listener) {
        mOnClickOutsideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        boolean outside = content == null
                || event.getX() < content.getLeft() || event.getX() >= content.getRight()
                || event.getY() < content.getTop() || event.getY() >= content.getBottom();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownOutside = outside;
                break;
            case MotionEvent.ACTION_UP:
                if (mDownOutside && outside && mOnClickOutsideListener != null) {
                    mOnClickOutsideListener.onClickOutside();
                }
                mDownOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownOutside = false;
                break;
            default:
                break;
        }
        // Also lets a long-click listener on the container see the gesture.
        super.onTouchEvent(event);
        return true;
    }
}

// A popover over a screen (missing from the first commit; written from its callers and
// subclasses): an overlay that closes the popover when tapped, and a PopoverLayout bubble holding
// the content, placed below the anchor it was shown from (inside the container's padding) with its
// arrow pointing at the anchor's centre. The handler hears when it shows and when it is dismissed.
package com.obvario.ecstore.widget.popover;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Full-screen layer holding the dimming overlay and the bubble. onLayout places the bubble below
 * the anchor, inside the padding, and points its arrow at the anchor's centre.
 */
public class PopoverContainer extends FrameLayout {

    private static final long ANIMATION_DURATION = 200;

    /** Hears the popover show and go. */
    public interface PopoverHandler {
        void onPopoverShow();

        void onPopoverDismiss();
    }

    private final View mOverlayView;
    private final PopoverLayout mPopoverLayout;
    private View mAnchor;
    private PopoverHandler mPopoverHandler;
    private boolean mShowing;

    public PopoverContainer(Context context) {
        this(context, null);
    }

    public PopoverContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopoverContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOverlayView = new View(context);
        // 0x66 alpha dims the screen with about 40% black.
        mOverlayView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        mOverlayView.setOnClickListener(v -> dismiss(true));
        addView(mOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPopoverLayout = new PopoverLayout(context);
        // Added after the overlay, so the bubble draws on top of it.
        addView(mPopoverLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden until show is called.
        setVisibility(GONE);
    }

    public PopoverLayout getPopoverLayout() {
        return mPopoverLayout;
    }

    /** The view behind the popover that dims the screen and closes the popover on a tap. */
    public View getOverlayView() {
        return mOverlayView;
    }

    /** The popover's content. */
    public void setContentView(View contentView) {
        mPopoverLayout.removeAllViews();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Only width and height carry over into the new FrameLayout params.
        mPopoverLayout.addView(contentView, params != null ? new LayoutParams(params)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPopoverHandler(PopoverHandler popoverHandler) {
        mPopoverHandler = popoverHandler;
    }

    /** Shows the popover below the anchor (at the top when there is none). */
    public void show(View anchor, boolean animated) {
        mAnchor = anchor;
        // Set before the handler runs so that a dismiss from onPopoverShow is honoured.
        mShowing = true;
        setVisibility(VISIBLE);
        requestLayout();
        if (animated) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        } else {
            setAlpha(1f);
        }
        if (mPopoverHandler != null) {
            mPopoverHandler.onPopoverShow();
        }
    }

    public void dismiss(boolean animated) {
        // The handler hears at most one dismiss per show; later calls return here.
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (animated) {
            // The view is hidden and the handler told only after the fade ends.
            animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(this::onDismissed).start();
        } else {
            onDismissed();
        }
    }

    private void onDismissed() {
        setVisibility(GONE);
        if (mPopoverHandler != null) {
            mPopoverHandler.onPopoverDismiss();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The overlay covers the whole container, padding included.
        mOverlayView.layout(0, 0, right - left, bottom - top);
        int popoverLeft = getPaddingLeft();
        int popoverTop = getPaddingTop();
        int arrowX = -1;
        if (mAnchor != null) {
            int[] anchorLocation = new int[2];
            int[] location = new int[2];
            mAnchor.getLocationInWindow(anchorLocation);
            getLocationInWindow(location);
            // Window locations are compared to get the anchor's bottom in container coordinates.
            // An anchor above the container gives 0. Example: anchor top 100, height 48, container
            // top 24: the bubble sits 124 below the top padding.
            popoverTop += Math.max(0, anchorLocation[1] + mAnchor.getHeight() - location[1]);
            // The arrow's x is measured from the bubble's left edge, and -1 means no anchor.
            // Example: anchor x 300, width 60, container x 0, padding 16 give 314.
            arrowX = anchorLocation[0] + mAnchor.getWidth() / 2 - location[0] - popoverLeft;
        }
        // The bubble never grows past the space between the left and right padding.
        int width = Math.min(mPopoverLayout.getMeasuredWidth(), right - left - getPaddingLeft() - getPaddingRight());
        mPopoverLayout.setArrowX(arrowX);
        mPopoverLayout.layout(popoverLeft, popoverTop, popoverLeft + width,
                popoverTop + mPopoverLayout.getMeasuredHeight());
    }
}

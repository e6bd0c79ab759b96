/*
 * A frame layout for an add button. Once inflated, it looks up its overlay and icon children and
 * lets callers apply the same edge insets to both as margins. setInsets depends on onFinishInflate
 * having run first, because it reads those children's layout params. Passing null resets all four
 * margins on both children to zero.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.section.EdgeInsets;

public class GoodsAddItem extends FrameLayout {
    /**
     * The overlay child, exposed through getOverlayView.
     */
    private View mOverlay;
    private ImageView mImageView;

    public GoodsAddItem(Context context) {
        super(context);
    }

    public GoodsAddItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAddItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getOverlayView() {
        return mOverlay;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups happen here rather than in the constructors because the children exist only
        // once inflation has finished; until then both fields stay null.
        mOverlay = findViewById(R.id.overlay);
        mImageView = findViewById(R.id.icon);
    }

    public void setInsets(EdgeInsets insets) {
        // The cast holds because children of a FrameLayout carry FrameLayout.LayoutParams. The
        // margins are changed in place on the existing params object, and no requestLayout call is
        // made here.
        FrameLayout.LayoutParams imageLayoutParams = (LayoutParams) mImageView.getLayoutParams();
        if (insets != null) {
            imageLayoutParams.leftMargin = insets.left;
            imageLayoutParams.rightMargin = insets.right;
            imageLayoutParams.topMargin = insets.top;
            imageLayoutParams.bottomMargin = insets.bottom;
        } else {
            imageLayoutParams.leftMargin = 0;
            imageLayoutParams.rightMargin = 0;
            imageLayoutParams.topMargin = 0;
            imageLayoutParams.bottomMargin = 0;
        }
        // The overlay receives the same margins as the icon, so both cover the same inset area.
        FrameLayout.LayoutParams overlayLayoutParams = (LayoutParams) mOverlay.getLayoutParams();
        if (insets != null) {
            overlayLayoutParams.leftMargin = insets.left;
            overlayLayoutParams.rightMargin = insets.right;
            overlayLayoutParams.topMargin = insets.top;
            overlayLayoutParams.bottomMargin = insets.bottom;
        } else {
            overlayLayoutParams.leftMargin = 0;
            overlayLayoutParams.rightMargin = 0;
            overlayLayoutParams.topMargin = 0;
            overlayLayoutParams.bottomMargin = 0;
        }
    }
}

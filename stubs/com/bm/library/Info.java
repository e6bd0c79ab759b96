// Stand-in for Info (library PhotoView by bm, not served by any registry): where an image view
// and the image inside it lie on screen, used to animate between two views.
package com.bm.library;

import android.graphics.RectF;
import android.widget.ImageView;

public class Info {
    /** The view's bounds on screen. */
    public final RectF mWidgetRect;
    /** The drawn image's bounds on screen. */
    public final RectF mImgRect;
    public final ImageView.ScaleType mScaleType;

    public Info(RectF widgetRect, RectF imgRect, ImageView.ScaleType scaleType) {
        mWidgetRect = new RectF(widgetRect);
        mImgRect = new RectF(imgRect);
        mScaleType = scaleType;
    }

    public RectF getWidgetRect() {
        return new RectF(mWidgetRect);
    }

    public RectF getImgRect() {
        return new RectF(mImgRect);
    }
}

// Stand-in for RCRelativeLayout (library RCLayout, not served by any registry): a RelativeLayout
// whose content (and background, when setClipBackground(true)) is clipped to rounded corners,
// with an optional stroke along the edge.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    private final RoundClip clip = new RoundClip();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * XML corner, stroke and clip attributes are ignored by this stub, unlike RCLayout, which
     * reads them from attrs.
     */
    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Radius of all four corners, in pixels. */
    public void setRadius(int radius) {
        clip.radius = radius;
        clip.onSize(getWidth(), getHeight());
        invalidate();
    }

    public int getRadius() {
        return clip.radius;
    }

    public void setClipBackground(boolean clipBackground) {
        clip.clipBackground = clipBackground;
        invalidate();
    }

    public boolean isClipBackground() {
        return clip.clipBackground;
    }

    public void setStrokeColor(int color) {
        clip.strokeColor = color;
        if (clip.strokeWidth == 0) {
            clip.strokeWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        }
        invalidate();
    }

    public int getStrokeColor() {
        return clip.strokeColor;
    }

    /** Stroke width in pixels; 0 draws no stroke. */
    public void setStrokeWidth(int width) {
        clip.strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.onSize(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!clip.clipBackground) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        clip.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(save);
        clip.drawStroke(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        clip.clip(canvas);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (!clip.clipBackground) {
            clip.drawStroke(canvas);
        }
    }
}

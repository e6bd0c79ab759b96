// Stand-in for RCImageView (library RCLayout, not served by any registry): an ImageView whose
// image (and background, when setClipBackground(true)) is clipped to rounded corners.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RCImageView extends AppCompatImageView {
    private final RoundClip clip = new RoundClip();

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's view reads its corner radius, circle, stroke and clip-background settings from
     * attrs; this stub passes attrs only to the superclass, so these XML settings have no effect
     * and only the setters change the shape.
     */
    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        int save = canvas.save();
        if (clip.clipBackground) {
            clip.clip(canvas);
        }
        super.draw(canvas);
        canvas.restoreToCount(save);
        clip.drawStroke(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        clip.clip(canvas);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

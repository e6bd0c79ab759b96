// Part of the stand-in for RCLayout (library RCLayout, not served by any registry): the rounded
// corner path, clip and stroke shared by RCRelativeLayout and RCImageView.
package com.gcssloop.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

final class RoundClip {
    final Path path = new Path();
    final RectF rect = new RectF();
    final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int radius;
    int strokeColor;
    int strokeWidth;
    boolean clipBackground;

    RoundClip() {
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    void onSize(int w, int h) {
        rect.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    /** Clips the canvas to the rounded rect; the caller saved the canvas first. */
    void clip(Canvas canvas) {
        if (radius > 0) {
            canvas.clipPath(path);
        }
    }

    void drawStroke(Canvas canvas) {
        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth * 2f); // half lies outside the clip
            canvas.drawPath(path, strokePaint);
        }
    }
}

// A rounded rectangle with a fill and an optional border, used as a view background (missing from
// the first commit; written from its callers).
package com.obvario.ecstore.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The rectangle is drawn with the shared mPaint: fill first, then border. Both are inset by half
 * the border width so the stroke stays inside the bounds.
 */
public class CornerBorderDrawable extends BaseDrawable {

    /**
     * This single radius is used only while mCornerRadii is null, and draw clamps it to the
     * shape's size.
     */
    private float mCornerRadius;
    /** Per-corner radii (left top, left bottom, right top, right bottom), or null for one radius. */
    private float[] mCornerRadii;
    private int mBackgroundColor = Color.TRANSPARENT;
    private int mBorderColor = Color.TRANSPARENT;
    private int mBorderWidth;
    /**
     * This rectangle is reused on each draw instead of being allocated per frame.
     */
    private final RectF mDrawRect = new RectF();

    /** Sets a rounded background of the given fill on the view. */
    public static CornerBorderDrawable setDrawable(View view, int cornerRadius, int backgroundColor) {
        // Border width 0 with a transparent colour means draw skips the stroke entirely.
        return setDrawable(view, cornerRadius, backgroundColor, 0, Color.TRANSPARENT);
    }

    /** Sets a rounded background with fill and border on the view. */
    public static CornerBorderDrawable setDrawable(View view, int cornerRadius, int backgroundColor,
                                                   int borderWidth, int borderColor) {
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setBackgroundColor(backgroundColor);
        drawable.setBorderWidth(borderWidth);
        drawable.setBorderColor(borderColor);
        // A null view is ignored, and the drawable is still returned.
        drawable.attachView(view);
        return drawable;
    }

    /** Makes this the view's background. */
    public void attachView(View view) {
        if (view != null) {
            view.setBackground(this);
        }
    }

    /** Makes this drawable (or, with copy, a copy of it) the view's background. */
    public void attachView(View view, boolean copy) {
        if (view != null) {
            // With copy true, the view gets its own drawable, so later setter calls on this one do
            // not change that view.
            view.setBackground(copy ? copy() : this);
        }
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        // Setting a single radius drops the per-corner array, so draw goes back to drawRoundRect.
        mCornerRadii = null;
        invalidateSelf();
    }

    /** A radius per corner: left top, left bottom, right top, right bottom. */
    public void setCornerRadius(float leftTop, float leftBottom, float rightTop, float rightBottom) {
        // Path.addRoundRect takes four x,y radius pairs clockwise from the top left: top left, top
        // right, bottom right, bottom left. The arguments are reordered to match. For example, (8,
        // 0, 8, 0) becomes {8,8,8,8,0,0,0,0}: rounded top corners over a square bottom.
        // mCornerRadius is left as it was.
        mCornerRadii = new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom};
        invalidateSelf();
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidateSelf();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidateSelf();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderWidth(int width) {
        // Negative widths clamp to 0, which turns the border off.
        mBorderWidth = Math.max(0, width);
        invalidateSelf();
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCornerRadii != null) {
            drawPath(canvas);
            return;
        }
        // A stroke is centred on its path, so the rectangle is inset by half the width. For bounds
        // 0..100 with a 4px border, the rect is 2..98 and the stroke covers 0..4.
        float half = mBorderWidth / 2f;
        mDrawRect.set(mRectF.left + half, mRectF.top + half, mRectF.right - half, mRectF.bottom - half);
        // The radius is clamped to half the shorter side and to at least 0. For example, a 96x40
        // rect with radius 30 is drawn with radius 20.
        float radius = Math.max(0, Math.min(mCornerRadius, Math.min(mDrawRect.width(), mDrawRect.height()) / 2f));
        // A fully transparent colour skips the draw call.
        if (Color.alpha(mBackgroundColor) != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mBackgroundColor);
            canvas.drawRoundRect(mDrawRect, radius, radius, mPaint);
        }
        // The border is drawn after the fill, so it lies on top of the fill's edge.
        if (mBorderWidth > 0 && Color.alpha(mBorderColor) != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            canvas.drawRoundRect(mDrawRect, radius, radius, mPaint);
        }
    }

    /**
     * Per-corner radii are passed to the Path unclamped, and a new Path is built on every draw.
     */
    private void drawPath(Canvas canvas) {
        float half = mBorderWidth / 2f;
        mDrawRect.set(mRectF.left + half, mRectF.top + half, mRectF.right - half, mRectF.bottom - half);
        android.graphics.Path path = new android.graphics.Path();
        path.addRoundRect(mDrawRect, mCornerRadii, android.graphics.Path.Direction.CW);
        if (Color.alpha(mBackgroundColor) != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mBackgroundColor);
            canvas.drawPath(path, mPaint);
        }
        if (mBorderWidth > 0 && Color.alpha(mBorderColor) != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public BaseDrawable copy() {
        CornerBorderDrawable copy = new CornerBorderDrawable();
        copy.mCornerRadius = mCornerRadius;
        // The copy gets its own array. Bounds and paint state such as alpha are not copied, so the
        // copy takes the bounds of the view it is attached to.
        copy.mCornerRadii = mCornerRadii == null ? null : mCornerRadii.clone();
        copy.mBackgroundColor = mBackgroundColor;
        copy.mBorderColor = mBorderColor;
        copy.mBorderWidth = mBorderWidth;
        return copy;
    }
}

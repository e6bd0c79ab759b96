// Base of the app's own drawables (missing from the first commit; written from its subclasses):
// a paint, a float copy of the bounds, and a settable intrinsic size.
package com.obvario.ecstore.widget.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Base for the app's drawables. Subclasses draw from mRectF with mPaint, so setAlpha and
 * setColorFilter reach them only through that paint. copy throws unless a subclass overrides it.
 */
public abstract class BaseDrawable extends Drawable {

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The bounds as floats, kept in step by setBounds. */
    protected RectF mRectF = new RectF();

    /**
     * -1 means no intrinsic size, so the host sizes the drawable from its own bounds until a
     * subclass sets one.
     */
    private int mIntrinsicWidth = -1;
    private int mIntrinsicHeight = -1;

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Overrides of setBounds must call through here, or draw works from a stale mRectF.
        mRectF.set(left, top, right, bottom);
    }

    public void setIntrinsicWidth(int width) {
        mIntrinsicWidth = width;
    }

    public void setIntrinsicHeight(int height) {
        mIntrinsicHeight = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return mIntrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mIntrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** A new drawable drawing the same thing (subclasses that can be copied override this). */
    public BaseDrawable copy() {
        throw new UnsupportedOperationException(getClass().getName() + " cannot be copied");
    }
}

// The bubble of a popover (missing from the first commit; written from its callers): a rounded
// shape in the popover colour with a small arrow on its top edge pointing at the anchor, holding
// the popover's content below the arrow.
package com.obvario.ecstore.widget.popover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class PopoverLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mArrowHeight;
    private float mCornerRadius;
    /** Centre of the arrow from the left edge, or negative for no arrow. */
    private int mArrowX = -1;

    public PopoverLayout(Context context) {
        this(context, null);
    }

    public PopoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the bubble is never painted and
        // only the children show.
        setWillNotDraw(false);
        mPaint.setColor(Color.WHITE);
        mArrowHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics()));
        // The top padding equals the arrow height, so children always start below the strip where
        // the arrow is drawn.
        setPadding(0, mArrowHeight, 0, 0);
    }

    public void setPopoverColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    /** Where the arrow points, from the left edge; negative hides it. */
    void setArrowX(int arrowX) {
        mArrowX = arrowX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // The rounded body starts below the arrow strip, leaving rows 0 to arrowHeight for the
        // triangle.
        mRect.set(0, mArrowHeight, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        if (mArrowX >= 0) {
            // Clamps the arrow centre so its base, twice the arrow height wide, stays off the
            // rounded corners. For example, a 6 px arrow with radius 8 keeps x between 14 and
            // width minus 14.
            int x = Math.max(mArrowHeight + Math.round(mCornerRadius),
                    Math.min(mArrowX, getWidth() - mArrowHeight - Math.round(mCornerRadius)));
            Path arrow = new Path();
            arrow.moveTo(x - mArrowHeight, mArrowHeight);
            arrow.lineTo(x, 0);
            arrow.lineTo(x + mArrowHeight, mArrowHeight);
            arrow.close();
            // Body and arrow become one outline, filled in a single drawPath.
            mPath.op(arrow, Path.Op.UNION);
        }
        canvas.drawPath(mPath, mPaint);
        // Children are drawn after onDraw, so the content sits on top of the bubble.
        super.onDraw(canvas);
    }
}

// Stand-in for ScaleRatingBar (library SimpleRatingBar, not served by any registry): a row of
// stars drawn in code, filled up to the rating (partial stars are filled in part).
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the stars with a Path and fills each one up to the rating by clipping. Touch sets the
 * rating only when the bar is not an indicator and is enabled.
 */
public class ScaleRatingBar extends View {
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int numStars = 5;
    private float rating;
    private float stepSize = 0.5f;
    private int starSize;
    private int starPadding;
    private boolean indicator = true;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The AttributeSet is ignored here, so star count, size, colours and the other XML
        // attributes of the library have no effect; they can be set only through the setters.
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = Math.round(14 * density);
        starPadding = Math.round(2 * density);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    /** Clamped to 0..numStars; a fraction fills part of a star. */
    public void setRating(float rating) {
        // In this stub a rating change only redraws, while the library's ScaleRatingBar animates
        // the stars as they fill.
        float r = Math.max(0f, Math.min(numStars, rating));
        if (r != this.rating) {
            this.rating = r;
            invalidate();
        }
    }

    public float getRating() {
        return rating;
    }

    public void setNumStars(int numStars) {
        this.numStars = Math.max(1, numStars);
        setRating(rating);
        requestLayout();
    }

    public int getNumStars() {
        return numStars;
    }

    /** Step used when the rating is set by touch. */
    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setStarSize(int px) {
        starSize = px;
        requestLayout();
    }

    public void setStarPadding(int px) {
        starPadding = px;
        requestLayout();
    }

    public void setFilledColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setEmptyColor(int color) {
        emptyPaint.setColor(color);
        invalidate();
    }

    /** When false, touching the bar sets the rating. */
    public void setIsIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public boolean isIndicator() {
        return indicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getPaddingLeft() + getPaddingRight() + numStars * starSize + (numStars - 1) * starPadding;
        int h = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            float top = getPaddingTop();
            buildStar(left, top, starSize);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f, cy = top + size / 2f;
        float outer = size / 2f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double a = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(a)), y = cy + (float) (r * Math.sin(a));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            float perStar = starSize + starPadding;
            float r = (float) Math.ceil(x / perStar / Math.max(stepSize, 1e-3f)) * Math.max(stepSize, 1e-3f);
            setRating(r);
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

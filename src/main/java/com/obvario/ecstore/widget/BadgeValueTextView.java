// A count badge: the text in a filled, outlined pill (a circle for one digit). An empty text
// shows nothing (size 0); "0" is shown as it is (missing from the first commit; written from its
// callers and bindings).
package com.obvario.ecstore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The pill is painted in onDraw before the TextView draws its text over it.
 */
public class BadgeValueTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mFillColor = 0xFFFF101B;
    private int mStrokeColor = Color.WHITE;
    /**
     * Zero by default, so no outline is drawn until setStrokeWidth gives a positive width.
     */
    private float mStrokeWidth;

    public BadgeValueTextView(Context context) {
        this(context, null);
    }

    public BadgeValueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeValueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        String ns = "http://schemas.android.com/apk/res/android";
        // The raw XML attributes are checked so that a textColor or textSize set in the layout
        // wins; only missing ones get white and 10sp.
        if (attrs == null || attrs.getAttributeValue(ns, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        if (attrs == null || attrs.getAttributeValue(ns, "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        // Padding is horizontal only, and font padding is off so the height hugs the text.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        setPadding(padding, 0, padding, 0);
        setIncludeFontPadding(false);
    }

    public void setFillColor(int color) {
        mFillColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

    /** Outline width in pixels. */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
        invalidate();
    }

    private boolean isBlank() {
        CharSequence text = getText();
        return text == null || text.length() == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isBlank()) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // The width is at least the height. A single digit measured 12x16 becomes 16x16, which
        // with a radius of half the height draws a circle; wider text such as 99+ keeps its width
        // and becomes a pill.
        int width = Math.max(getMeasuredWidth(), height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isBlank()) {
            return;
        }
        float half = mStrokeWidth / 2f;
        // The rectangle is inset by half the stroke width, so the outline, which is centred on its
        // path, stays inside the view.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // The fill and stroke share one Paint, so the style and colour are reset before each pass.
        float radius = mRect.height() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFillColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mStrokeWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setColor(mStrokeColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        // The text is drawn last, so it sits over the fill and the outline.
        super.onDraw(canvas);
    }
}

// Stand-in for CustomRangeSeekBar (library CustomRangeSeekBar by lanterel, not served by any
// registry): a bar between absoluteMin and absolutemMax with two draggable thumbs; the selected
// values are absolute (in the bar's own units). Attributes are read through the R.java in the
// app tree (com.lanterel.customrangeseekbar.R) when the layout gives them.
package com.lanterel.customrangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class CustomRangeSeekBar extends View {
    private static final int FORMAT_NUMBER = 0;

    private double absoluteMin = 0;
    private double absoluteMax = 100;
    private double minGap = 0;
    private double selectedMin;
    private double selectedMax;
    private int textFormat = FORMAT_NUMBER;
    private Drawable thumb;
    private Drawable barBg;
    private Drawable barSelBg;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int dragging; // 0 none, 1 min thumb, 2 max thumb

    public CustomRangeSeekBar(Context context) {
        this(context, null);
    }

    public CustomRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        double minPercent = 0, maxPercent = 1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRangeSeekBar, defStyleAttr, 0);
            try {
                absoluteMin = a.getFloat(R.styleable.CustomRangeSeekBar_absoluteMin, (float) absoluteMin);
                absoluteMax = a.getFloat(R.styleable.CustomRangeSeekBar_absolutemMax, (float) absoluteMax);
                minGap = a.getFloat(R.styleable.CustomRangeSeekBar_betweenAbsoluteValue, 0f);
                minPercent = a.getFloat(R.styleable.CustomRangeSeekBar_startMinPercent, 0f);
                maxPercent = a.getFloat(R.styleable.CustomRangeSeekBar_startMaxPercent, 1f);
                textFormat = a.getInt(R.styleable.CustomRangeSeekBar_progressTextFormat, FORMAT_NUMBER);
                textSize = a.getDimension(R.styleable.CustomRangeSeekBar_progressTextSize, textSize);
                thumb = a.getDrawable(R.styleable.CustomRangeSeekBar_thumbImage);
                barBg = a.getDrawable(R.styleable.CustomRangeSeekBar_progressBarBg);
                barSelBg = a.getDrawable(R.styleable.CustomRangeSeekBar_progressBarSelBg);
            } finally {
                a.recycle();
            }
        }
        if (absoluteMax < absoluteMin) {
            absoluteMax = absoluteMin;
        }
        selectedMin = absoluteMin + (absoluteMax - absoluteMin) * clamp(minPercent, 0, 1);
        selectedMax = absoluteMin + (absoluteMax - absoluteMin) * clamp(maxPercent, 0, 1);
        barPaint.setColor(0xFFE5E5E5);
        selPaint.setColor(0xFFFF4050);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2 * density, 0, 0, 0x55000000);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public double getAbsoluteMinValue() {
        return absoluteMin;
    }

    public double getAbsoluteMaxValue() {
        return absoluteMax;
    }

    /** The bar's range; the selection is kept inside it. */
    public void setAbsoluteRange(double min, double max) {
        absoluteMin = min;
        absoluteMax = Math.max(min, max);
        setSelectedAbsoluteMinValue(selectedMin);
        setSelectedAbsoluteMaxValue(selectedMax);
    }

    public double getSelectedAbsoluteMinValue() {
        return selectedMin;
    }

    public double getSelectedAbsoluteMaxValue() {
        return selectedMax;
    }

    /** Clamped into the range and to at most the selected maximum. */
    public void setSelectedAbsoluteMinValue(double value) {
        selectedMin = clamp(value, absoluteMin, absoluteMax);
        if (selectedMin > selectedMax) {
            selectedMax = selectedMin;
        }
        invalidate();
    }

    /** Clamped into the range and to at least the selected minimum. */
    public void setSelectedAbsoluteMaxValue(double value) {
        selectedMax = clamp(value, absoluteMin, absoluteMax);
        if (selectedMax < selectedMin) {
            selectedMin = selectedMax;
        }
        invalidate();
    }

    private float thumbRadius() {
        return thumb != null ? Math.max(thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight()) / 2f : 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float valueToX(double value) {
        double span = absoluteMax - absoluteMin;
        double f = span <= 0 ? 0 : (value - absoluteMin) / span;
        return (float) (trackLeft() + f * (trackRight() - trackLeft()));
    }

    private double xToValue(float x) {
        float w = trackRight() - trackLeft();
        double f = w <= 0 ? 0 : clamp((x - trackLeft()) / w, 0, 1);
        return absoluteMin + f * (absoluteMax - absoluteMin);
    }

    private String label(double v) {
        if (textFormat != FORMAT_NUMBER) {
            int minutes = (int) Math.round(v);
            return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
        }
        return String.valueOf((long) Math.floor(v));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (getPaddingTop() + getPaddingBottom() + textPaint.getTextSize() + 4 * density + thumbRadius() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float cy = getHeight() - getPaddingBottom() - r;
        float half = 2 * density;
        float minX = valueToX(selectedMin), maxX = valueToX(selectedMax);
        drawBar(canvas, barBg, barPaint, trackLeft(), cy - half, trackRight(), cy + half);
        drawBar(canvas, barSelBg, selPaint, minX, cy - half, maxX, cy + half);
        for (float x : new float[]{minX, maxX}) {
            if (thumb != null) {
                thumb.setBounds((int) (x - r), (int) (cy - r), (int) (x + r), (int) (cy + r));
                thumb.draw(canvas);
            } else {
                canvas.drawCircle(x, cy, r, thumbPaint);
            }
        }
        float ty = cy - r - 4 * density;
        canvas.drawText(label(selectedMin), minX, ty, textPaint);
        canvas.drawText(label(selectedMax), maxX, ty, textPaint);
    }

    private static void drawBar(Canvas canvas, Drawable d, Paint p, float l, float t, float r, float b) {
        if (d != null) {
            d.setBounds((int) l, (int) t, (int) r, (int) b);
            d.draw(canvas);
        } else {
            canvas.drawRect(l, t, r, b, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - valueToX(selectedMin));
                float dMax = Math.abs(x - valueToX(selectedMax));
                dragging = (dMin < dMax || (dMin == dMax && x < valueToX(selectedMin))) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // Moves the dragged thumb, keeping betweenAbsoluteValue between the two.
    private void moveThumb(float x) {
        double v = xToValue(x);
        if (dragging == 1) {
            selectedMin = clamp(v, absoluteMin, Math.max(absoluteMin, selectedMax - minGap));
        } else if (dragging == 2) {
            selectedMax = clamp(v, Math.min(absoluteMax, selectedMin + minGap), absoluteMax);
        }
        invalidate();
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}

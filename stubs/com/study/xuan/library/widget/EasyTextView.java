// Stand-in for EasyTextView (library EasyTextView, not served by any registry): a TextView whose
// background is a rounded shape with a solid fill colour and an optional stroke.
package com.study.xuan.library.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EasyTextView extends AppCompatTextView {
    private final GradientDrawable shape = new GradientDrawable();
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;

    public EasyTextView(Context context) {
        this(context, null);
    }

    public EasyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EasyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape.setShape(GradientDrawable.RECTANGLE);
    }

    /** Paints the background with this colour (ARGB). */
    public EasyTextView setSolid(int color) {
        solidColor = color;
        shape.setColor(color);
        applyShape();
        return this;
    }

    public int getSolid() {
        return solidColor;
    }

    /** Corner radius in pixels. */
    public EasyTextView setRadius(float radius) {
        shape.setCornerRadius(radius);
        applyShape();
        return this;
    }

    public EasyTextView setStrokeColor(int color) {
        strokeColor = color;
        shape.setStroke(strokeWidth, strokeColor);
        applyShape();
        return this;
    }

    public EasyTextView setStrokeWidth(int widthPx) {
        strokeWidth = widthPx;
        shape.setStroke(strokeWidth, strokeColor);
        applyShape();
        return this;
    }

    private void applyShape() {
        if (getBackground() != shape) {
            setBackground(shape);
        } else {
            shape.invalidateSelf();
        }
    }
}

/*
 * A TextView that draws its left compound drawable and its text as one block centred horizontally,
 * by shifting the canvas before the normal drawing.
 */
package com.obvario.ecstore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * 内部居中的TextView
 *
 *
 */

public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public DrawableCenterTextView(Context context) {

        super(context);

    }

    @Override

    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the left drawable (index 0) is used; with no left drawable the view draws
        // unshifted, like a plain TextView.
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                // The text is measured as a single line. For example, width 300, text 100,
                // drawable 24 and padding 8 give a body of 132 and a shift of 84 pixels.
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }

        }
        super.onDraw(canvas);
    }

}
